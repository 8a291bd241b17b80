/*
 * Delivers a decoded thumbnail to the view that asked for it, but only while the view's tag still
 * equals the requested path.
 */
package com.eltetra.ayatemaskristen;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Hands a loaded bitmap to its view, if the view still waits for that asset: its tag names the
 * path it waits for, and a recycled view carries another one.
 */
public class ImageLoadCallback {
	private final ImageView view;
	private final String assetPath;

	public ImageLoadCallback(ImageView view, String assetPath) {
		this.view = view;
		this.assetPath = assetPath;
	}

	public void onLoaded(BitmapDrawable bitmap) {
		if (assetPath.equals(view.getTag())) {
			view.setImageDrawable(bitmap);
			// Clearing the tag marks the view as no longer waiting, so a later bitmap for the same
			// path leaves it alone.
			view.setTag(null);
		}
	}
}
