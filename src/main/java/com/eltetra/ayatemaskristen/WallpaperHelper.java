/*
 * Answers which system wallpaper routes the running Android version offers, and opens the system's
 * set-wallpaper screen.
 */
package com.eltetra.ayatemaskristen;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * The system's ways of setting a wallpaper beside WallpaperManager.
 */
public final class WallpaperHelper {
	private WallpaperHelper() {
	}

	/**
	 * Whether the wallpaper service, which takes an image from the "set as" chooser, exists: it came
	 * with live wallpapers in Android 2.1.
	 */
	public static boolean hasWallpaperService() {
		// ECLAIR_MR1 is API level 7; at ECLAIR, level 5, both checks answer false.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
	}

	/**
	 * The system wallpaper picker came with the same service.
	 */
	public static boolean hasLiveWallpaperPicker() {
		return hasWallpaperService();
	}

	public static void openWallpaperSettings(Activity activity) {
		// If no activity handles ACTION_SET_WALLPAPER, startActivity throws
		// ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
