/*
 * Runs every test once per gallery class and checks the gallery screen from outside. It covers the
 * title, the thumbnails that BitmapCache delivers, and a rebind served from the cache. It also
 * checks that ImageLoadCallback ignores a view waiting for another path, that Up works, and that a
 * tap starts an intent, which is then used to open the photo screen.
 */
package com.eltetra.ayatemaskristen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The galleries' screen: its start, thumbnails, Up and the photo a tap opens.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest {
	@Parameters(name = "{0}")
	public static List<Object[]> galleries() {
		return Galleries.both();
	}

	private final Class<? extends AndromoActivity> gallery;

	public GalleryTest(Class<? extends AndromoActivity> gallery) {
		this.gallery = gallery;
	}

	private int title(Class<?> screen) {
		// Maps each gallery class to its title string; any class other than Gallery136946 gets the
		// second gallery's title.
		return screen == Gallery136946.class ? R.string.Gallery136946_activity_title : R.string.Gallery136948_activity_title;
	}

	@Test
	public void opensWithItsTitleAndItsThumbnails() throws Exception {
		AndromoActivity activity = Galleries.open(gallery);
		assertEquals(activity.getString(title(gallery)), activity.getSupportActionBar().getTitle());
		RecyclerView grid = Galleries.grid(activity);
		assertEquals(3, grid.getChildCount());
		// Thumbnails are decoded off the main thread, so the main looper is run until all three
		// cells show one.
		assertEquals(3, Start.thumbnailsShowing(grid));
		for (int i = 0; i < 3; i++) {
			ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
			// A null tag shows that each cell stopped waiting once its bitmap arrived.
			assertNull(thumbnail.getTag());
			// Cell i must show thumb(i+1).jpg, so cell 0 shows thumb1.jpg, compared by top left
			// pixel.
			assertEquals(Galleries.colour(activity, Galleries.assetDir(gallery) + "thumb" + (i + 1) + ".jpg"), Galleries.colour(thumbnail));
		}
	}

	@Test
	public void thumbnailsComeFromTheCacheAndOnlyToViewsThatWaitForThem() throws Exception {
		AndromoActivity activity = Galleries.open(gallery);
		RecyclerView grid = Galleries.grid(activity);
		Start.thumbnailsShowing(grid);
		// A second bind of a loaded path gets the cached drawable at once
		ImageView first = grid.getChildAt(0).findViewById(R.id.thumbnail);
		ImageView third = grid.getChildAt(2).findViewById(R.id.thumbnail);
		// Cell 0's holder is bound to position 2, so it must end up with the very drawable object
		// that cell 2 shows, and no pending tag.
		grid.getAdapter().bindViewHolder(grid.getChildViewHolder(grid.getChildAt(0)), 2);
		assertSame(third.getDrawable(), first.getDrawable());
		assertNull(first.getTag());
		// A bitmap for a recycled view that now waits for another path leaves it alone
		first.setTag("another path");
		ImageView second = grid.getChildAt(1).findViewById(R.id.thumbnail);
		// This callback is for thumb2, but the view's tag names another path, so onLoaded must
		// change neither the image nor the tag.
		new ImageLoadCallback(first, Galleries.assetDir(gallery) + "thumb2.jpg").onLoaded((BitmapDrawable) second.getDrawable());
		assertSame(third.getDrawable(), first.getDrawable());
		assertEquals("another path", first.getTag());
	}

	@Test
	public void upIsShownWhereTheParentIsReachableAndOpensIt() {
		AndromoActivity activity = Galleries.open(gallery);
		// Only the second gallery has a reachable parent, the first gallery.
		boolean hasParent = gallery != Gallery136946.class;
		assertEquals(hasParent, (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		if (hasParent) {
			assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
			Intent parent = shadowOf(activity).getNextStartedActivity();
			// Up must start Gallery136946 by class name, with CLEAR_TOP set.
			assertEquals(Gallery136946.class.getName(), parent.getComponent().getClassName());
			assertTrue((parent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		}
	}

	@Test
	public void aTapOpensThePhotoAtThatPosition() throws Exception {
		AndromoActivity activity = Galleries.open(gallery);
		// Cell 1 holds the second photo, so the started intent must carry index_position 1.
		Galleries.grid(activity).getChildAt(1).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The photo screen's class name is the gallery's name with _Content appended.
		assertEquals(gallery.getName() + "_Content", started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("index_position", -1));

		Class<? extends Activity> contentClass = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
		// Building the photo screen with the started intent runs its onCreate on that same
		// position.
		AndromoActivity content = (AndromoActivity) Robolectric.buildActivity(contentClass, started).setup().get();
		assertEquals(activity.getString(title(gallery)), content.getSupportActionBar().getTitle());
		ImageView photo = content.findViewById(R.id.photo);
		// Position 1 must show photo2.jpg. The inequality with photo1.jpg makes sure the pixel
		// check can tell the two photos apart.
		assertEquals(Galleries.colour(content, Galleries.assetDir(gallery) + "photo2.jpg"), Galleries.colour(photo));
		assertNotEquals(Galleries.colour(content, Galleries.assetDir(gallery) + "photo1.jpg"), Galleries.colour(photo));
		// Up goes back to the gallery
		content.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		// The photo screen is a detail screen, so Up finishes it instead of starting the gallery.
		assertTrue(content.isFinishing());
	}
}
