/*
 * Answers, from the build's manufacturer string alone, whether the app is barred from setting the
 * wallpaper.
 */
package com.eltetra.ayatemaskristen;

import android.os.Build;

/**
 * What the device lets the app do, judged from the build alone, before any Context exists.
 */
public final class DeviceCapabilities {
	private DeviceCapabilities() {
	}

	/**
	 * Amazon's Fire devices keep the wallpaper to themselves: apps may not set it there.
	 */
	public static boolean isRestricted() {
		// Case is ignored, so any capitalisation of that manufacturer name counts.
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
