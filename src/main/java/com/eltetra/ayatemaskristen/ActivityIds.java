/*
 * Turns a screen class into its numeric id by deleting every non-digit from the simple class name
 * and parsing what is left.
 */
package com.eltetra.ayatemaskristen;

import android.app.Activity;

/**
 * Ids of the app's screens. A screen's id is the number its class name carries (Gallery136946 is
 * 136946); its resources and asset folder are named by it.
 */
public final class ActivityIds {
	private ActivityIds() {
	}

	public static int forActivity(Activity activity) {
		// For example, Gallery136948_Content gives 136948. A name with no digits, or with more
		// digits than an int holds, makes parseInt throw NumberFormatException.
		return Integer.parseInt(activity.getClass().getSimpleName().replaceAll("\\D", ""));
	}
}
