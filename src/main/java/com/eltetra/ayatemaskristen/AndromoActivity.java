/*
 * Gives every screen one onCreate. The subclass first fills its layout, then the action bar is
 * shown or hidden and its Up arrow enabled from the subclass's answers, and finally the screen is
 * logged. Up later either finishes a detail screen or starts the first loadable parent class that
 * findParentClass finds. ParentChecker keeps the answer to whether such a parent exists.
 */
package com.eltetra.ayatemaskristen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the layout, the toolbar (the action bar) and its title, and
 * Up to the parent screen where the parent is reachable.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	/**
	 * Populate content of the activity
	 */
	protected abstract void setContentView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The subclass's layout goes in before the action bar is fetched and configured.
		setContentView();
		ActionBar toolbar = getSupportActionBar();
		if (isToolbarEnabled()) {
			toolbar.show();
		} else {
			toolbar.hide();
		}
		// The Up arrow shows only when the subclass reports that its parent is reachable.
		toolbar.setDisplayHomeAsUpEnabled(isParentReachable());
		// No analytics service is part of the app: the screen is logged only
		Log.i("Analytics", getActivityTypeForAnalytics() + ": " + getActivityTitleForAnalytics());
	}

	protected void setToolbarTitle(int titleId) {
		getSupportActionBar().setTitle(titleId);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != android.R.id.home) {
			return super.onOptionsItemSelected(item);
		}
		if (isDetailActivity()) {
			// Back to the gallery that opened this screen
			finish();
		} else {
			// CLEAR_TOP brings an existing parent instance to the front and closes the screens
			// above it, instead of stacking a new copy.
			startActivity(new Intent(this, findParentClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		return true;
	}

	/**
	 * The first class named by getParentClassNamesArray that loads and is not this screen's own,
	 * or null.
	 */
	Class<?> findParentClass() {
		// Names are tried in array order. A name that does not load, or that names this screen's
		// own class, is skipped, so a screen that lists itself never goes Up to itself.
		for (String className : getParentClassNamesArray()) {
			try {
				Class<?> parent = Class.forName(className);
				if (parent != getClass()) {
					return parent;
				}
			} catch (ClassNotFoundException e) {
				// Not part of this app
			}
		}
		return null;
	}

	/**
	 * Tells whether the parent screen is reachable. The answer of the first check is kept.
	 */
	public static class ParentChecker {
		/**
		 * Null until the first check; after that, every later call on this checker returns the
		 * first answer.
		 */
		private Boolean reachable;

		public boolean check(AndromoActivity activity, String navigationStyle) {
			if (reachable == null) {
				reachable = activity.findParentClass() != null;
			}
			return reachable;
		}
	}
}
