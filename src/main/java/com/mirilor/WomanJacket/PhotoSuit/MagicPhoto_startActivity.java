/*
 * Shows a full-screen start screen with a banner ad, a start button that opens Magic_part2 and
 * tries an interstitial, and a grid of app entries read from an XML feed. When the network is up,
 * onCreate starts DownloadXML, which shows a progress dialog and fetches and parses
 * Global.TicktostartURL off the UI thread into nodelist. Back on the UI thread it turns each item
 * element into a ticktostart in arr_tick and calls Setdata. Setdata inflates a grid into the
 * adView container and binds it through Tickstest, whose rows open each entry's store link when
 * tapped.
 */
package com.mirilor.WomanJacket.PhotoSuit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MagicPhoto_startActivity extends Activity {

	/**
	 * Created in DownloadXML.onPreExecute and dismissed in onPostExecute, including when the
	 * download failed.
	 */
	ProgressDialog pDialog;
	InterstitialAd interstitialAds;

	GridView gridView;

	/**
	 * Written by doInBackground on a worker thread and read only in onPostExecute; it stays null
	 * if fetching or parsing threw.
	 */
	NodeList nodelist;

	Tickstest adapter;

	/**
	 * Replaced with a new list on every completed download, so items are never appended twice; the
	 * adapter keeps the list it was built with.
	 */
	public static ArrayList<ticktostart> arr_tick = new ArrayList<ticktostart>();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.magicphoto_start);
		// getView compares every row's Applink against this value, ignoring case, to spot the
		// entry that points at this app.
		Global.appspackage="market://details?id=" + this.getPackageName();
		
		
		// Without a connection no download starts, so no progress dialog appears and no grid is
		// built.
		if(Global.isNetworkConnected(this))
		{
			new DownloadXML().execute(Global.TicktostartURL);
		}
		
		// Created whatever the network state, so loadAds can call it from the start button.
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(Global.interstitial);
		
		if (Global.isNetworkConnected(this)) {

			final AdView mAdView = new AdView(this);
			mAdView.setAdUnitId(Global.banner);
			mAdView.setAdSize(AdSize.BANNER);

			RelativeLayout layout = (RelativeLayout) findViewById(R.id.banner);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(mAdView, params);

			mAdView.loadAd(new AdRequest.Builder().build());

		}
	
	}

	public void startbtn(View v) {
		
		// An existing Magic_part2 already on top of the stack is reused instead of a second copy
		// being stacked.
		startActivity(new Intent(this,Magic_part2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

		loadAds();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() {
		
		// Back opens ExitHelpActivity in a new task that replaces the current one; finish then
		// removes this screen.
		Intent in=new Intent(this, ExitHelpActivity.class);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(in);
		finish();
	}

	
	public void loadAds() {
		// Shows the ad only if isLoaded already reports true right after this request.
		interstitialAds.loadAd(new AdRequest.Builder().build());

		if (interstitialAds.isLoaded()) {
			interstitialAds.show();
		}
	}

	private class DownloadXML extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(MagicPhoto_startActivity.this);
			
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... Url) {
			try {

				URL url = new URL(Url[0]);
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				InputStream stream = url.openStream();
				Document doc;
				try {
					doc = db.parse(new InputSource(stream));
				} finally {
					// Closed in finally so the stream is released even when parse throws.
					stream.close();
				}
				// Merges adjacent text nodes so getNode finds a whole value in the first child.
				doc.getDocumentElement().normalize();

				nodelist = doc.getElementsByTagName("item");

			} catch (Exception e) {
				Log.e("Error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {

			// Built before the null check, so a failed download leaves arr_tick empty.
			arr_tick = new ArrayList<ticktostart>();

			if (nodelist != null) {
				for (int temp = 0; temp < nodelist.getLength(); temp++) {
					Node nNode = nodelist.item(temp);

					ticktostart tickss = new ticktostart();

					// getElementsByTagName yields only elements, so this cast holds for every
					// item.
					Element eElement = (Element) nNode;

					tickss.id = getNode("id", eElement);
					tickss.name = getNode("name", eElement);
					tickss.Applink = getNode("Applink", eElement);
					tickss.iconlink = getNode("iconlink", eElement);
				// the seventh entry is shown in place of this app's own listing
				if (temp==6) {
						
						// The index is zero-based: with items a through h, g's link, name and icon
						// are stored in Global for getView to show in this app's own row.
						Global.appslink=tickss.Applink;
						Global.appsname=tickss.name;
						Global.appsicon=tickss.iconlink;
					}
				
					arr_tick.add(tickss);
				}

				Setdata();
			}
			pDialog.dismiss();
		}
	}

	/**
	 * Returns the text of the first matching descendant, or "" when the tag is absent or empty;
	 * for example, a name element holding Foo gives "Foo" and an empty name element gives "".
	 */
	private static String getNode(String sTag, Element eElement) {
		Node nTag = eElement.getElementsByTagName(sTag).item(0);
		if (nTag == null) {
			return "";
		}
		NodeList nlList = nTag.getChildNodes();

		Node nValue = nlList.item(0);
		return nValue == null ? "" : nValue.getNodeValue();
	}

	private void Setdata() {

		// Each call adds one more inflated grid to the adView container.
		if (Global.isNetworkConnected(this)) {
			RelativeLayout adViewLayout = (RelativeLayout) findViewById(R.id.adView);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View gridLayout = inflater.inflate(
					R.layout.adview_layout, null);
			adViewLayout.addView(gridLayout);

			gridView = (GridView) gridLayout.findViewById(R.id.gridView1);

			adapter = new Tickstest(arr_tick, MagicPhoto_startActivity.this);
			gridView.setAdapter(adapter);
		}

	}

	
	/**
	 * Every row is inflated fresh, and convertView is not reused.
	 */
	public class Tickstest extends ArrayAdapter<ticktostart> {

		private List<ticktostart> CntList;

		public ImageLoader imageLoader;

		public Tickstest(List<ticktostart> cntList, Context ctx) {
			super(ctx, R.layout.adview_listitem, cntList);

			CntList = cntList;

			imageLoader = new ImageLoader(MagicPhoto_startActivity.this
					.getApplicationContext());

		
		}

		@Override
		public int getCount() {
			return CntList.size();

		}

		@Override
		public ticktostart getItem(int position) {
			return CntList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// ticktostart does not override hashCode, so ids come from object identity.
			return CntList.get(position).hashCode();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			View view = convertView;

			try {

				final ticktostart c = CntList.get(position);

					String name = c.name;
					String iconlink = c.iconlink;
					String Applink = c.Applink;

					LayoutInflater vi = (LayoutInflater) MagicPhoto_startActivity.this
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = vi.inflate(R.layout.adview_listitem, null);

					TextView title = (TextView) view.findViewById(R.id.appname);
					
					ImageView thumb_image = (ImageView) view
							.findViewById(R.id.appicon);

					// The row for this app's own listing shows the name and icon saved from the
					// seventh feed entry instead of its own.
					if (Applink.equalsIgnoreCase(Global.appspackage)) {
						title.setText(Global.appsname);
						imageLoader.DisplayImage(Global.appsicon, thumb_image);
					} else {
						title.setText(name);
						imageLoader.DisplayImage(iconlink, thumb_image);
					}

					view.setTag(c);

					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							
							// The entry is read back from the tag set on this row, not from
							// position.
							ticktostart temp=(ticktostart) view.getTag();
							
							if (temp.Applink.equalsIgnoreCase(Global.appspackage)) {
								
								try {
									// The market link is tried first; if startActivity throws, for
									// example when no app handles that scheme, the same id is
									// retried as a web store link, and a toast appears only if
									// both fail.
									Intent goToMarket = new Intent(
											Intent.ACTION_VIEW).setData(Uri
											.parse(Global.appslink));
									startActivity(goToMarket);
								} catch (Exception e) {

									try {
										String url = Global.appslink
												.replace(
														"market://details?id=",
														"https://play.google.com/store/apps/details?id=");
										Intent goToMarket = new Intent(
												Intent.ACTION_VIEW)
												.setData(Uri.parse(url));
										startActivity(goToMarket);

									} catch (Exception e1) {
										Toast.makeText(getApplicationContext(),
												"Opps.. Something Wrong..!!!",
												Toast.LENGTH_LONG).show();

									}
								}
								
							} else {
								
								try {
									Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse( temp.Applink));
									startActivity(goToMarket);
								} catch (Exception e) {
									
									try {
										// Only the market prefix is swapped, so a link without it
										// is retried unchanged.
										String url = temp.Applink.replace("market://details?id=",	"https://play.google.com/store/apps/details?id=");
										Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
										startActivity(goToMarket);

									} catch (Exception e1) {
										
										Toast.makeText(getApplicationContext(),
												"Opps.. Something Wrong..!!!",
												Toast.LENGTH_LONG).show();

									}
								}
								
								
							}

						}
					});

			} catch (Exception e) {
				// After a failure, view still holds convertView or the partly set up row, and that
				// is what is returned.
				System.out.println(e.toString());
			}

			
			return view;

		}

	}

}
