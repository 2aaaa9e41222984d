package com.mirilor.WomanJacket.PhotoSuit;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints what the start screen shows.
 * Not part of the test run: README's start command runs it with the feed stand-in served.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() {
		MagicPhoto_startActivity activity = Robolectric.setupActivity(MagicPhoto_startActivity.class);
		// The dialog closes whether or not the feed was read, so this never waits on the network
		// alone.
		TestFeed.waitFor(() -> !activity.pDialog.isShowing());
		GridView grid = activity.gridView;
		// gridView stays null when the feed could not be fetched, as the server-down test also
		// asserts.
		if (grid == null) {
			System.out.println("The start screen shows no apps: the feed at " + Global.TicktostartURL + " was not reached.");
			return;
		}
		// Children exist only once the main looper has run layout, so wait for them before
		// counting.
		TestFeed.waitFor(() -> grid.getChildCount() > 0);
		System.out.println("The start screen's grid shows " + grid.getChildCount() + " apps:");
		for (int i = 0; i < grid.getChildCount(); i++) {
			System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.appname)).getText());
		}
	}
}
