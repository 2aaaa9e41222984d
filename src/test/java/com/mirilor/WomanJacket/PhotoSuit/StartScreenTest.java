/*
 * Runs the start screen under Robolectric with TestFeed serving start.xml at the address Global
 * names, then checks what the grid shows and which intent each tap starts. A test that serves the
 * feed keeps the server in a field, so the @After hook stops it and frees the port for the next
 * test even after a failed assert. Tests that never serve leave the field null. With no server,
 * the start screen still closes its progress dialog and leaves gridView null.
 */
package com.mirilor.WomanJacket.PhotoSuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	private HttpServer server;

	@After
	public void stopFeed() {
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * The feed is loaded off the main thread, so the helper waits until the grid exists and has
	 * child views before it returns.
	 */
	private MagicPhoto_startActivity startWithFeed() throws Exception {
		server = TestFeed.serve();
		MagicPhoto_startActivity activity = Robolectric.setupActivity(MagicPhoto_startActivity.class);
		TestFeed.waitFor(() -> activity.gridView != null && activity.gridView.getChildCount() > 0);
		return activity;
	}

	@Test
	public void showsTheFeedWithOwnEntryReplacedByTheSeventh() throws Exception {
		MagicPhoto_startActivity activity = startWithFeed();
		GridView grid = activity.gridView;
		// The served start.xml has nine entries. Child 2 is the app's own slot, which shows the
		// seventh entry's name and icon in its place.
		assertEquals(9, grid.getChildCount());
		assertFalse(activity.pDialog.isShowing());
		View first = grid.getChildAt(0);
		View own = grid.getChildAt(2);
		assertEquals("Man Suit Photo", ((TextView) first.findViewById(R.id.appname)).getText().toString());
		assertEquals("Photo Frames", ((TextView) own.findViewById(R.id.appname)).getText().toString());
		ImageView ownIcon = own.findViewById(R.id.appicon);
		// The icon is loaded in the background by ImageLoader, so the test waits for a drawable
		// before it reads a pixel.
		TestFeed.waitFor(() -> ownIcon.getDrawable() != null);
		// icons/7.png, the seventh entry's, not icons/3.png
		assertEquals(0xFF795548, ((BitmapDrawable) ownIcon.getDrawable()).getBitmap().getPixel(24, 24));
	}

	@Test
	public void feedServerDownClosesTheProgressDialogAndItemsLackingTagsStillShow() throws Exception {
		MagicPhoto_startActivity activity = Robolectric.setupActivity(MagicPhoto_startActivity.class);
		// Nothing listens on the feed port yet, so the fetch fails; the dialog must still close,
		// and no grid is built.
		TestFeed.waitFor(() -> !activity.pDialog.isShowing());
		assertEquals(null, activity.gridView);

		server = TestFeed.serve();
		// An item with an empty name tag and no icon tag, used to check that an entry missing tags
		// is still shown.
		byte[] feed = "<apps><item><id>1</id><name/><Applink>market://details?id=x</Applink></item></apps>".getBytes();
		// HttpServer sends each request to the context with the longest matching path prefix, so
		// this handler serves /start.xml in place of the file handler at "/".
		server.createContext("/start.xml", exchange -> {
			exchange.sendResponseHeaders(200, feed.length);
			exchange.getResponseBody().write(feed);
			exchange.close();
		});
		MagicPhoto_startActivity lacking = Robolectric.setupActivity(MagicPhoto_startActivity.class);
		TestFeed.waitFor(() -> lacking.gridView != null && lacking.gridView.getChildCount() == 1);
		assertEquals("", ((TextView) lacking.gridView.getChildAt(0).findViewById(R.id.appname)).getText().toString());
	}

	@Test
	public void tapOpensTheStoreLinkOrFallsBackToTheWebPage() throws Exception {
		MagicPhoto_startActivity activity = startWithFeed();
		activity.gridView.getChildAt(0).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example.mansuit", market.getDataString());

		// Tapping the app's own slot opens the seventh entry's store link.
		activity.gridView.getChildAt(2).performClick();
		assertEquals("market://details?id=com.example.photoframes",
				shadowOf(activity).getNextStartedActivity().getDataString());

		String web = "https://play.google.com/store/apps/details?id=com.example.kidsdress";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With checkActivities on, starting an intent that no activity resolves throws. Only the
		// https page has a resolver here, so the market link for child 1 fails and the start
		// screen falls back to the web page.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.gridView.getChildAt(1).performClick();
		assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void startButtonOpensThePhotoScreen() {
		// The start button is reached as child 1 of the ad view's parent, so moving views in that
		// layout breaks this test.
		MagicPhoto_startActivity activity = Robolectric.setupActivity(MagicPhoto_startActivity.class);
		((ViewGroup) activity.findViewById(R.id.adView).getParent()).getChildAt(1).performClick();
		assertEquals(Magic_part2.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksToExitAndNoReturnsToTheStartScreen() {
		MagicPhoto_startActivity activity = Robolectric.setupActivity(MagicPhoto_startActivity.class);
		// Back finishes the start screen and opens the exit prompt in its own activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(ExitHelpActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		ExitHelpActivity yes = Robolectric.setupActivity(ExitHelpActivity.class);
		// "Yes" only finishes the activity; "No" also starts the start screen again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(yes.isFinishing());
		assertEquals(null, shadowOf(yes).getNextStartedActivity());

		ExitHelpActivity no = Robolectric.setupActivity(ExitHelpActivity.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(no.isFinishing());
		assertEquals(MagicPhoto_startActivity.class.getName(),
				shadowOf(no).getNextStartedActivity().getComponent().getClassName());
	}
}
