/*
 * Tests the photo grid and the full-view screen under Robolectric, using two JPEGs written before
 * each test. The test's hardcoded folder name has to equal the app_name string, because
 * Magic_part2 lists DCIM/<app_name>. Global.bitmap and Global.position are reset each time because
 * the grid writes them and the full view reads them. Tests click views and dialog buttons, then
 * idle the main looper so posted click handling runs before the asserts.
 */
package com.mirilor.WomanJacket.PhotoSuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreensTest {

	private File folder;

	@Before
	public void savePhotos() throws Exception {
		// Storage counts as mounted unless a test changes it; one test later sets it to removed to
		// get the full view's missing-card toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Woman Jacket Photo Suit");
		folder.mkdirs();
		for (int i = 1; i <= 2; i++) {
			try (FileOutputStream out = new FileOutputStream(new File(folder, "photo" + i + ".jpg"))) {
				// The widths differ so that a test can tell which file was decoded: photo1 is 30
				// px wide and photo2 is 40 px.
				Bitmap.createBitmap(20 + 10 * i, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		// A 20 px width matches neither saved photo, so a decode from a file shows up as a change
		// of width.
		Global.bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		Global.position = 0;
	}

	@Test
	public void photoScreenShowsSavedPhotosAndOpensTheTappedOne() {
		ActivityController<Magic_part2> controller = Robolectric.buildActivity(Magic_part2.class).setup();
		Magic_part2 activity = controller.get();
		assertEquals(2, activity.gridView.getAdapter().getCount());
		// Taps grid position 1, which is the second path in the order listFiles returned.
		activity.gridView.performItemClick(null, 1, 0);
		assertEquals(1, Global.position);
		// listFiles has no fixed order, so the expected width follows the file that landed at
		// index 1: 30 if it is photo1.jpg, otherwise 40.
		assertEquals(activity.paths[1].endsWith("photo1.jpg") ? 30 : 40, Global.bitmap.getWidth());
		assertEquals(MagicPhoto_FullviewActivity_crreativePhoto.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Deleting a file and then pausing and resuming checks that onResume lists the folder
		// again: the count goes from 2 to 1.
		new File(activity.paths[0]).delete();
		controller.pause().resume();
		assertEquals(1, activity.gridView.getAdapter().getCount());
	}

	@Test
	public void fullViewShowsThePhotoOrWarnsWithoutStorage() {
		// The folder is removed first; the later isDirectory assert shows that starting the full
		// view creates it again.
		new File(folder, "photo1.jpg").delete();
		new File(folder, "photo2.jpg").delete();
		folder.delete();
		MagicPhoto_FullviewActivity_crreativePhoto activity = Robolectric.setupActivity(MagicPhoto_FullviewActivity_crreativePhoto.class);
		// The image view must hold the same Bitmap object that savePhotos put into Global.bitmap,
		// not a decoded copy.
		assertEquals(Global.bitmap, ((BitmapDrawable) activity.MagicPhoto_creativephotoset.getDrawable()).getBitmap());
		assertTrue(folder.isDirectory());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Robolectric.setupActivity(MagicPhoto_FullviewActivity_crreativePhoto.class);
		assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteYesRemovesThePhotoAtPositionAndNoKeepsIt() {
		MagicPhoto_FullviewActivity_crreativePhoto activity = Robolectric.setupActivity(MagicPhoto_FullviewActivity_crreativePhoto.class);
		// Position is set after setup, so the delete reads Global.position when the button is
		// clicked; the file expected to vanish is index 1 of the folder listing.
		Global.position = 1;
		File photo = folder.listFiles()[1];

		activity.img_delete.performClick();
		// "No" is tried first, so the file must survive and the activity must stay open; "Yes"
		// then deletes it and finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(photo.exists());
		assertFalse(activity.isFinishing());

		activity.img_delete.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(photo.exists());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareSendsThePhotoAsJpegFromTheMediaStoreOrSaysItFailed() {
		MagicPhoto_FullviewActivity_crreativePhoto activity = Robolectric.setupActivity(MagicPhoto_FullviewActivity_crreativePhoto.class);
		activity.img_Share.performClick();
		// The send intent comes wrapped in a chooser, so it is read from the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		assertEquals("media", stream.getAuthority());

		// A media provider whose insert returns null makes the photo's insert into the media store
		// fail, so no chooser starts and the failure toast appears.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
		activity.img_Share.performClick();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertEquals("Opps.. Something Wrong..!!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void giftDialogFillsFromTheGiftFeedOrAsksForAConnection() throws Exception {
		MagicPhoto_FullviewActivity_crreativePhoto activity = Robolectric.setupActivity(MagicPhoto_FullviewActivity_crreativePhoto.class);
		// The server is stopped in finally so that its port is freed even when an assert fails,
		// letting later tests bind it again.
		HttpServer server = TestFeed.serve();
		try {
			activity.gift.performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			GridView grid = dialog.findViewById(R.id.left_drawer);
			// The gift feed is fetched in the background, so the test waits until the grid gets
			// its adapter; the served gift feed has four entries.
			TestFeed.waitFor(() -> grid.getAdapter() != null);
			assertEquals(4, grid.getAdapter().getCount());
			// A view built directly by getView, outside the grid, still opens the first entry's
			// market link when clicked.
			grid.getAdapter().getView(0, null, grid).performClick();
			assertEquals("market://details?id=com.example.armysuit",
					shadowOf(activity).getNextStartedActivity().getDataString());
			dialog.findViewById(R.id.btnno).performClick();
			assertFalse(dialog.isShowing());
		} finally {
			server.stop(0);
		}

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, Global.isNetworkConnected returns false and the gift button
		// shows the connection toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.gift.performClick();
		assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backLeavesTheFullView() {
		MagicPhoto_FullviewActivity_crreativePhoto activity = Robolectric.setupActivity(MagicPhoto_FullviewActivity_crreativePhoto.class);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
