/*
 * Helpers for the gallery tests. They supply the parameter list naming both gallery classes, open
 * a gallery through Robolectric, and read its grid, a cell's context menu and the colours of
 * images.
 */
package com.eltetra.ayatemaskristen;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * What the tests of both galleries share: the two are one screen written twice.
 */
final class Galleries {
	private Galleries() {
	}

	static List<Object[]> both() {
		return Arrays.asList(new Object[][] { { Gallery136946.class }, { Gallery136948.class } });
	}

	static AndromoActivity open(Class<? extends AndromoActivity> gallery) {
		// setup drives the activity through create, start and resume, so its views are laid out.
		return Robolectric.buildActivity(gallery).setup().get();
	}

	/** The gallery's asset folder, named by its id */
	static String assetDir(Class<?> gallery) {
		// Takes the six characters after Gallery, so Gallery136948 gives 136948 and the folder
		// Gallery136948/gallery_769342_707472_136948/; the _Content classes give the same id.
		String id = gallery.getSimpleName().substring("Gallery".length(), "Gallery".length() + 6);
		return "Gallery" + id + "/gallery_769342_707472_" + id + "/";
	}

	static RecyclerView grid(Activity gallery) {
		return gallery.findViewById(R.id.recycler);
	}

	/** The context menu that a long press on the cell at that position shows */
	static ContextMenuBuilder longPress(Activity gallery, int position) {
		ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
		// getChildAt counts laid-out children, which match adapter positions only while the grid
		// shows from its first entry.
		grid(gallery).getChildAt(position).createContextMenu(menu);
		return menu;
	}

	/** The colour an image shows, from its top left pixel */
	static int colour(ImageView view) {
		// Comparing one pixel tells two assets apart only where their top left pixels differ.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}

	static int colour(Activity activity, String assetPath) throws IOException {
		try (InputStream input = activity.getAssets().open(assetPath)) {
			return BitmapFactory.decodeStream(input).getPixel(0, 0);
		}
	}
}
