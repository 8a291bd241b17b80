/*
 * Launches the app's launcher screen the way the home screen would, resolving it from the manifest
 * through the package manager. It then prints the screen's name, title, grid size and how many
 * thumbnails loaded. main runs this as a JUnit test and turns the result into the exit code: 0 on
 * success, 1 otherwise. GalleryTest also uses thumbnailsShowing to wait for thumbnails.
 */
package com.eltetra.ayatemaskristen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as the home screen does, and prints what the screen
 * shows. The launcher entry is the first in the manifest, or the class that -Dgallery names.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		System.exit(new JUnitCore().run(Start.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// Asks only for launcher entries in this app's own package.
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(home, 0);
		String gallery = System.getProperty("gallery", "");
		// The first entry is the default. The loop replaces it with the first entry whose class
		// name ends with the gallery property, so -Dgallery=136948 picks the entry ending in
		// Gallery136948; if none matches, the first entry stays.
		String name = entries.get(0).activityInfo.name;
		for (ResolveInfo entry : entries) {
			if (entry.activityInfo.name.endsWith(gallery)) {
				name = entry.activityInfo.name;
				break;
			}
		}
		// The launch intent keeps the MAIN action and LAUNCHER category and adds the chosen class.
		Intent launch = new Intent(home).setClassName(RuntimeEnvironment.getApplication(), name);
		AndromoActivity activity = (AndromoActivity) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
		RecyclerView grid = activity.findViewById(R.id.recycler);
		System.out.println("Screen: " + name);
		System.out.println("Title: " + activity.getSupportActionBar().getTitle());
		// There can be fewer laid-out cells than adapter entries when not every entry fits on the
		// screen.
		System.out.println("Grid cells: " + grid.getChildCount() + " in " + grid.getAdapter().getItemCount() + " entries");
		System.out.println("Thumbnails showing: " + thumbnailsShowing(grid));
	}

	/**
	 * Lets the main looper run until every cell of the grid shows its thumbnail, or 5 seconds
	 * pass; returns how many show one.
	 */
	static int thumbnailsShowing(RecyclerView grid) throws InterruptedException {
		int showing = 0;
		// The sleep runs after each pass, giving the decoder thread time to work; the deadline is
		// measured in wall-clock time.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			// Runs the work posted to the main thread, which is where decoded bitmaps are
			// delivered.
			shadowOf(Looper.getMainLooper()).idle();
			showing = 0;
			for (int i = 0; i < grid.getChildCount(); i++) {
				if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
					showing++;
				}
			}
			// A grid with no cells counts as complete at once, and 0 is returned.
			if (showing == grid.getChildCount()) {
				break;
			}
		}
		return showing;
	}
}
