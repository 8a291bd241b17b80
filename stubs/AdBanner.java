/*
 * Collapses the given layout with GONE so it takes no space, and never uses the activity.
 */
package com.eltetra.ayatemaskristen;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A stand-in for the ad network's banner, which is not part of this build: it serves no ad and
 * hides the ad layout, as a banner does when it has no ad to show.
 */
public final class AdBanner {
	private AdBanner() {
	}

	public static void show(Activity activity, LinearLayout adLayout) {
		adLayout.setVisibility(View.GONE);
	}
}
