/*
 * For each gallery, checks that the Share item of the long-press menu starts a chooser around an
 * image/jpeg send intent. The send intent's stream must be a FileAssetProvider URI for the pressed
 * photo. Resolving that URI through the content resolver must give the asset's MIME type and exact
 * bytes, and a URI that names no asset must fail.
 */
package com.eltetra.ayatemaskristen;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Share" from the long-press menu, and the provider that hands the photo to the receiving app.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ShareTest {
	@Parameters(name = "{0}")
	public static List<Object[]> galleries() {
		return Galleries.both();
	}

	private final Class<? extends AndromoActivity> gallery;

	public ShareTest(Class<? extends AndromoActivity> gallery) {
		this.gallery = gallery;
	}

	@Test
	public void shareHandsThePhotosBytesThroughTheProvider() throws Exception {
		AndromoActivity activity = Galleries.open(gallery);
		// Long-presses cell 2 and picks the menu's second item, Share.
		activity.onContextItemSelected(Galleries.longPress(activity, 2).getItem(1));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// Cell 2 holds the third photo.
		String assetPath = Galleries.assetDir(gallery) + "photo3.jpg";
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.eltetra.ayatemaskristen.provider.FileAssetProvider/" + assetPath, stream.toString());

		// These calls go through FileAssetProvider: getType guesses from the .jpg name, and
		// openInputStream opens the asset named by the URI's path.
		assertEquals("image/jpeg", activity.getContentResolver().getType(stream));
		try (InputStream shared = activity.getContentResolver().openInputStream(stream);
				InputStream asset = activity.getAssets().open(assetPath)) {
			assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
		}
	}

	@Test(expected = FileNotFoundException.class)
	public void aPathThatNamesNoAssetIsNotFound() throws Exception {
		AndromoActivity activity = Galleries.open(gallery);
		// photo9.jpg is not among the assets, so the provider's openFd fails and openInputStream
		// must throw FileNotFoundException.
		activity.getContentResolver().openInputStream(
				Uri.parse("content://com.eltetra.ayatemaskristen.provider.FileAssetProvider/" + Galleries.assetDir(gallery) + "photo9.jpg"));
	}
}
