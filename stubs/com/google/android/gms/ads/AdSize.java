// Stand-in for the Google Mobile Ads SDK (not rebuilt here): the one size the app asks for.
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
