package com.mirilor.WomanJacket.PhotoSuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Global {

	// the two app feeds, served on this machine by the stand-in in stubs/feed
	public static String TicktostartURL = "http://127.0.0.1:8765/start.xml";
	public static String GIFT_URL = "http://127.0.0.1:8765/gift.xml";

	// ad unit ids
	public static String interstitial = "interstitial";
	public static String banner = "banner";

	// this app's own store link, and the feed entry shown in its place
	public static String appspackage = "";
	public static String appslink = "";
	public static String appsname = "";
	public static String appsicon = "";

	// the photo the full view shows, and its index in the listing of the photo folder
	public static Bitmap bitmap;
	/**
	 * Magic_part2 sets this together with bitmap on a tap, so the two must always describe the
	 * same file.
	 */
	public static int position;

	/**
	 * True only when there is an active network and it is connected. With no active network,
	 * getActiveNetworkInfo gives null, and this gives false.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
