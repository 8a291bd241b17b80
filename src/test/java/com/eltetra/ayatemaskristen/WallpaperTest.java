/*
 * For each gallery, checks the long-press menu and every path of its set-as-wallpaper item. With
 * storage permission, the photo is copied to the public Pictures folder and an attach-data chooser
 * starts. Without it, the permission is requested under code 2, or a rationale dialog comes first.
 * With no chooser target, the system picker opens. Below API level 7, the photo goes straight to
 * WallpaperManager. The helpers share the activity field so a test can pick the item repeatedly on
 * one screen.
 */
package com.eltetra.ayatemaskristen;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The long-press menu and "set as wallpaper", with its permission path and fallbacks.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WallpaperTest {
	@Parameters(name = "{0}")
	public static List<Object[]> galleries() {
		return Galleries.both();
	}

	/**
	 * The one permission the wallpaper path asks for, in the form that requestPermissions receives
	 * and the shadow records.
	 */
	private static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private final Class<? extends AndromoActivity> gallery;

	public WallpaperTest(Class<? extends AndromoActivity> gallery) {
		this.gallery = gallery;
	}

	/**
	 * JUnit makes a new test object for each test, so this starts null every time;
	 * setSecondAsWallpaper reuses it once it is set.
	 */
	private AndromoActivity activity;

	/** Opens the gallery and picks "set as wallpaper" from the long-press menu of the second photo */
	private ShadowActivity setSecondAsWallpaper() {
		if (activity == null) {
			activity = Galleries.open(gallery);
		}
		activity.onContextItemSelected(Galleries.longPress(activity, 1).getItem(0));
		// Runs the work the menu handler posts to the main looper before any result is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity);
	}

	private static File picture(String name) {
		// Copies land in the ayat emas kristen folder of the public Pictures directory.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ayat emas kristen/" + name);
	}

	private byte[] photo() throws IOException {
		try (InputStream input = activity.getAssets().open(Galleries.assetDir(gallery) + "photo2.jpg")) {
			return input.readAllBytes();
		}
	}

	private void grant() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
	}

	private void assertChooserAroundAttachData(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
		assertEquals("content", attach.getData().getScheme());
		// Both the read and the write URI grants must be set; the mask checks them without caring
		// about other flags.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
				attach.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
	}

	@Test
	public void longPressShowsWallpaperAndShare() {
		activity = Galleries.open(gallery);
		ContextMenuBuilder menu = Galleries.longPress(activity, 2);
		assertEquals(activity.getString(R.string.photo_context_menu_title), menu.getHeaderTitle());
		// Two items: wallpaper first and share second. ShareTest relies on that order.
		assertEquals(2, menu.size());
		MenuItem wallpaper = menu.getItem(0);
		MenuItem share = menu.getItem(1);
		assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), wallpaper.getTitle());
		assertEquals(activity.getString(R.string.photo_context_menu_share), share.getTitle());
		assertEquals(1, wallpaper.getGroupId());
		// Group ids 1 and 3 tell the two items apart, because both carry item id 2 at position 2.
		assertEquals(3, share.getGroupId());
		assertEquals(2, wallpaper.getItemId());
		assertEquals(2, share.getItemId());
	}

	@Test
	public void grantedCopiesThePhotoAndStartsTheSetAsChooser() throws Exception {
		grant();
		Intent chooser = setSecondAsWallpaper().getNextStartedActivity();
		assertChooserAroundAttachData(chooser);
		byte[] photo = photo();
		// The copy must equal photo2.jpg byte for byte.
		assertArrayEquals(photo, Files.readAllBytes(picture("wallpaper.jpg").toPath()));
		// A second copy does not overwrite the first
		assertChooserAroundAttachData(setSecondAsWallpaper().getNextStartedActivity());
		// A second copy of the same photo gets a 1 after the base name.
		assertArrayEquals(photo, Files.readAllBytes(picture("wallpaper1.jpg").toPath()));
	}

	@Test
	public void withoutThePermissionItIsRequestedAndOnlyAGrantGoesOn() {
		ShadowActivity shadow = setSecondAsWallpaper();
		assertEquals(2, shadow.getLastRequestedPermission().requestCode);
		assertArrayEquals(STORAGE, shadow.getLastRequestedPermission().requestedPermissions);
		// Drops anything started so far, so the check below sees only what the denial starts.
		shadow.clearNextStartedActivities();
		activity.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_DENIED });
		assertNull(shadow.getNextStartedActivity());
		// A denial starts nothing and copies nothing.
		assertFalse(picture("wallpaper.jpg").exists());
		grant();
		// After a real grant, a granted result under the same request code goes on to the chooser.
		activity.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED });
		assertChooserAroundAttachData(shadow.getNextStartedActivity());
	}

	@Test
	public void theRationaleDialogRequestsThePermissionOnlyOnItsPositiveButton() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		ShadowActivity shadow = setSecondAsWallpaper();
		assertNull(shadow.getLastRequestedPermission());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Dismissing the dialog with its negative button must leave the permission unrequested.
		assertNull(shadow.getLastRequestedPermission());

		// Picks the item again on the same activity, which shows a fresh dialog.
		setSecondAsWallpaper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button sends the request under code 2.
		assertEquals(2, shadow.getLastRequestedPermission().requestCode);
	}

	@Test
	public void withNoSetAsChooserTheWallpaperPickerOpens() {
		grant();
		Application application = RuntimeEnvironment.getApplication();
		// With activity checking on, starting an intent that nothing resolves throws. The picker
		// registered below, handling ACTION_SET_WALLPAPER in the default category, is therefore
		// the only target.
		shadowOf(application).checkActivities(true);
		ComponentName picker = new ComponentName("com.android.wallpaper", "com.android.wallpaper.Picker");
		shadowOf(application.getPackageManager()).addActivityIfNotPresent(picker);
		IntentFilter setWallpaper = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
		setWallpaper.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(application.getPackageManager()).addIntentFilterForActivity(picker, setWallpaper);
		// The app must fall back to ACTION_SET_WALLPAPER.
		assertEquals(Intent.ACTION_SET_WALLPAPER, setSecondAsWallpaper().getNextStartedActivity().getAction());
	}

	/**
	 * Stands in for the device's wallpaper service, as Robolectric 4.18.1's own shadow of
	 * WallpaperManager names a class of SDK 36 and does not load at SDK 35. Like the system, it
	 * keeps the image and announces the change.
	 */
	@Implements(WallpaperManager.class)
	public static class WallpaperService {
		/**
		 * Static so the test can read what the app passed; it holds the last image that was set.
		 */
		static byte[] wallpaper;

		@Implementation
		protected void setStream(InputStream data) throws IOException {
			// The app's stream is read whole, keeping the exact bytes for comparison with
			// photo2.jpg.
			wallpaper = data.readAllBytes();
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		}
	}

	@Test
	@Config(shadows = WallpaperService.class)
	public void onOldVersionsTheWallpaperIsSetDirectlyAndOnlyThatChangeShowsTheToast() throws IOException {
		grant();
		activity = Galleries.open(gallery);
		Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
		activity.sendBroadcast(changed);
		shadowOf(Looper.getMainLooper()).idle();
		// A wallpaper change that the app did not start shows no toast.
		assertEquals(0, ShadowToast.shownToastCount());

		int sdk = Build.VERSION.SDK_INT;
		// ECLAIR is API level 5, below ECLAIR_MR1, so hasWallpaperService answers false and the
		// app sets the wallpaper itself. The finally block restores the real level even if that
		// step throws.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.ECLAIR);
		try {
			setSecondAsWallpaper();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		// Nothing is started: no chooser and no picker.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertArrayEquals(photo(), WallpaperService.wallpaper);
		assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		activity.sendBroadcast(changed);
		shadowOf(Looper.getMainLooper()).idle();
		// A later change broadcast adds no second toast, so only the change the app made is
		// announced.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
