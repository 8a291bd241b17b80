/*
 * Shows one full-size photo of a gallery. onCreate reads the position from the intent, takes that
 * entry of the gallery's photo file array, opens it from the gallery's asset folder and puts it
 * into the photo view. The four fields choose the gallery, so a subclass can repoint the whole
 * screen by setting them in its constructor, before onCreate reads them.
 */
package com.eltetra.ayatemaskristen;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The detail screen of a gallery: the full photo at the position the index passes as
 * "index_position". Gallery136948_Content changes only the gallery it shows.
 */
public class Gallery136946_Content extends AndromoActivity {
	protected int titleId = R.string.Gallery136946_activity_title;
	protected int photoFilesId = R.array.Gallery136946_photo_files;
	protected String assetDir = "Gallery136946/gallery_769342_707472_136946/";
	protected String galleryClassName = "com.eltetra.ayatemaskristen.Gallery136946";

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(titleId);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Content";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return new String[] { galleryClassName };
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	/**
	 * Always opened from its gallery, so Up goes back to it
	 */
	@Override
	protected boolean isParentReachable() {
		return true;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_content);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(titleId);
		// A missing extra means position 0, the first photo. For example, position 1 takes the
		// array's second name and appends it to assetDir.
		int position = getIntent().getIntExtra("index_position", 0);
		String assetPath = assetDir + getResources().getStringArray(photoFilesId)[position];
		try (InputStream input = getAssets().open(assetPath)) {
			((ImageView) findViewById(R.id.photo)).setImageDrawable(Drawable.createFromStream(input, assetPath));
		} catch (IOException e) {
			// If the asset cannot be opened, the screen stays up with an empty photo view.
			e.printStackTrace();
		}
	}
}
