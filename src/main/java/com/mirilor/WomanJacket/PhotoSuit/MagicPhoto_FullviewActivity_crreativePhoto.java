/*
 * Shows one saved creation full screen from the shared Global.bitmap, with buttons to delete its
 * file, share it and open a gift dialog of linked apps. onCreate lists the app's DCIM folder into
 * path and name arrays, and the delete handler picks a file from them by Global.position. The gift
 * flow runs in order: showGiftDialog builds the dialog, DownloadXMLGift fetches and parses an XML
 * item list off the main thread, then onPostExecute fills arr_tickgift and SetdataGift binds it to
 * the dialog's grid through Tickstestgift. Banner and interstitial ads are loaded from onCreate,
 * and loadAds is called from the delete, share and back actions.
 */
package com.mirilor.WomanJacket.PhotoSuit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Instance state is filled in onCreate: the folder listing, the views and the bounce animation.
 * The later fields hold the gift dialog, its progress dialog and the parsed nodes shared between
 * the download task and the UI thread.
 */
public class MagicPhoto_FullviewActivity_crreativePhoto extends Activity { ImageView img_Share,gift;
private String MagicPhoto_Creation_Save_Path[];

File MagicPhoto_file;
private File MagicPhoto_Creation_File_List[];
private String MagicPhoto_Creation_Photo_Name[];
ImageView  img_delete;
ImageView MagicPhoto_creativephotoset;

Animation animBounce;
GridAdapter MagicPhoto_Creation_GridAdapter;
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.magicphoto_fullview);

// adview

interstitialAds = new InterstitialAd(MagicPhoto_FullviewActivity_crreativePhoto.this);
// The interstitial is created on every onCreate whatever the connectivity, so loadAds can always
// use it; only the banner waits for the network check.
interstitialAds.setAdUnitId(Global.interstitial);
// The banner is built in code and added to the R.id.banner container with full width and wrapped
// height, so nothing is added when offline.
if (Global.isNetworkConnected(MagicPhoto_FullviewActivity_crreativePhoto.this)) {
AdView mAdView = new AdView(MagicPhoto_FullviewActivity_crreativePhoto.this);
mAdView.setAdUnitId(Global.banner);
mAdView.setAdSize(AdSize.BANNER);
RelativeLayout layout = (RelativeLayout) findViewById(R.id.banner);
RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
layout.addView(mAdView, params);
mAdView.loadAd(new AdRequest.Builder().build());
}
// When storage is not mounted, MagicPhoto_file stays null and the listing below is skipped,
// leaving the path arrays null; the delete button then deletes nothing.
if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
{
Toast.makeText(MagicPhoto_FullviewActivity_crreativePhoto.this, "Error! No SDCARD Found!",Toast.LENGTH_LONG).show();
}
else
{
// The separator plus "/DCIM/" gives a doubled slash, which java.io.File reduces to one. mkdirs
// creates the folder on first run and does nothing if it already exists.
MagicPhoto_file = new File(Environment.getExternalStorageDirectory()
+ File.separator + "/DCIM/"+ getApplicationContext().getResources().getString(R.string.app_name)+"/");
MagicPhoto_file.mkdirs();
}
if (MagicPhoto_file != null && MagicPhoto_file.isDirectory()) {
MagicPhoto_Creation_File_List = MagicPhoto_file.listFiles();
// listFiles gives null when the folder can't be read; that is taken as an empty folder.
if (MagicPhoto_Creation_File_List == null) {
MagicPhoto_Creation_File_List = new File[0];
}

MagicPhoto_Creation_Save_Path = new String[MagicPhoto_Creation_File_List.length];
MagicPhoto_Creation_Photo_Name = new String[MagicPhoto_Creation_File_List.length];
for (int i = 0; i < MagicPhoto_Creation_File_List.length; i++) {
MagicPhoto_Creation_Save_Path[i] = MagicPhoto_Creation_File_List[i].getAbsolutePath();
MagicPhoto_Creation_Photo_Name[i] = MagicPhoto_Creation_File_List[i]
.getName();
}
}
img_delete = (ImageView)findViewById(R.id.img_delete);
img_Share = (ImageView)findViewById(R.id.img_Share);
MagicPhoto_creativephotoset = (ImageView) findViewById(R.id.creativephotoset);
// Global.bitmap must already be set by the screen that started this one; the view shows it as it
// is and does not decode it from the listed files.
MagicPhoto_creativephotoset.setImageBitmap(Global.bitmap);

// The delete button calls loadAds first, then asks for confirmation. Any exception while building
// the dialog is caught and dropped, so the tap then just shows nothing.
img_delete.setOnClickListener(new View.OnClickListener() {
@SuppressLint("NewApi")
public void onClick(View v) {
loadAds();
try {
AlertDialog deleteDialog = new AlertDialog.Builder(MagicPhoto_FullviewActivity_crreativePhoto.this, AlertDialog.THEME_HOLO_LIGHT)
.create();
deleteDialog.setTitle("Delete Alert");
deleteDialog.setIcon(R.drawable.deletephoto);
deleteDialog.setMessage("Do you really want to delete this Photo?");
// With cancel turned off, the back key and outside taps can't close the dialog; only Yes or No
// can.
deleteDialog.setCancelable(false);

deleteDialog.setButton("Yes", new DialogInterface.OnClickListener() {
public void onClick(
DialogInterface dialogInterface,
int which) {

// Global.position must index the listing built in onCreate, because the path is taken from
// MagicPhoto_Creation_Save_Path rather than from the bitmap on screen.
if (MagicPhoto_Creation_Save_Path != null && Global.position < MagicPhoto_Creation_Save_Path.length) {
File file = new File(MagicPhoto_Creation_Save_Path[Global.position]);
file.delete();
}

// The activity finishes after Yes even when no file was deleted or the delete call returned false.
MagicPhoto_FullviewActivity_crreativePhoto.this.finish();
}
});
deleteDialog.setButton2("No", new DialogInterface.OnClickListener() {
public void onClick(
DialogInterface dialogInterface,
int which) {
dialogInterface.cancel();
}
});
deleteDialog.show();
} catch (Exception e) {
}
}
});

img_Share.setOnClickListener(new View.OnClickListener() {
public void onClick(View v) {
Intent sharingIntent = new Intent(Intent.ACTION_SEND);
sharingIntent.setType("image/jpeg");
// The shared image comes from Global.bitmap, not from the file on disk, so each share goes through
// getImageUri and a new MediaStore entry.
Uri uri = getImageUri(getApplicationContext(), Global.bitmap);
if (uri != null) {
sharingIntent.putExtra(Intent.EXTRA_STREAM,uri);
startActivity(Intent.createChooser(sharingIntent, "Share image using"));
} else {
Toast.makeText(getApplicationContext(),"Opps.. Something Wrong..!!!", Toast.LENGTH_LONG).show();
}
loadAds();
}
});

gift = (ImageView)findViewById(R.id.img_gift);
// The gift dialog opens only when a connection is present at tap time; showGiftDialog checks again
// before starting the download.
gift.setOnClickListener(new View.OnClickListener() {
public void onClick(View v) {
try {
if(Global.isNetworkConnected(MagicPhoto_FullviewActivity_crreativePhoto.this)){
showGiftDialog();
}else{
Toast.makeText(getApplicationContext(), "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
}
} catch (Exception e) {
}
}
});
// The bounce animation runs on the gift icon once, when the screen is created.
animBounce = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce);
gift.startAnimation(animBounce);
}



public Uri getImageUri(Context inContext, Bitmap inImage) {
ByteArrayOutputStream bytes = new ByteArrayOutputStream();
inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
String path = MediaStore.Images.Media.
insertImage(inContext.getContentResolver(),
inImage, "Title", null);
// insertImage adds a new MediaStore row on every share and returns its content URI as a string,
// or null when the insert fails. That URI is what the share intent hands to the receiving app.
return path == null ? null : Uri.parse(path);
}



@Override
public void onBackPressed() {
// super.onBackPressed finishes the activity first; loadAds then requests an interstitial on the
// way out.
super.onBackPressed();
loadAds();
}
 
 
 @Override
protected void onRestart() {
super.onRestart();
// Resetting the image here makes the view match Global.bitmap as it is when the activity comes
// back to the front.
MagicPhoto_creativephotoset.setImageBitmap(Global.bitmap);
}
 
 /**
  * Each call starts a new ad request. The interstitial is shown only if isLoaded reports an ad
  * ready at the moment of the check.
  */
 public void loadAds(){
     interstitialAds.loadAd(new AdRequest.Builder().build());
     if (interstitialAds.isLoaded()) {
     interstitialAds.show();
     }
 }


/**
 * Shows one grid cell per file path in objlist, so getCount equals the array length. getItem
 * returns null and getItemId returns 0 for every position.
 */
public static class GridAdapter extends BaseAdapter {
private Context context;
String[] objlist;

public GridAdapter(Context context, String[] objlist) {
this.context = context;
this.objlist = objlist;
}

public int getCount() {
return objlist.length;
}

public Object getItem(int position) {
return null;
}

public long getItemId(int position) {
return 0;
}

@SuppressLint({ "ViewHolder", "InflateParams" })
public View getView(int position, View convertView, ViewGroup parent) {

LayoutInflater inflater = (LayoutInflater) context
.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// Each call inflates a new cell and decodes the file at full size; convertView is never reused, so
// every scroll decodes again. A path that can't be decoded gives a null bitmap and an empty cell.
View gridView = inflater.inflate(R.layout.creation_photo_list, null);
ImageView Creation_Photo_Imageview = (ImageView)gridView
.findViewById(R.id.Creation_Photo_Imageview);

Bitmap bmp = BitmapFactory.decodeFile(objlist[position]);
Creation_Photo_Imageview.setImageBitmap(bmp);
return gridView;

}
}







Dialog dialog;

// Adapter
Tickstestgift adaptergift;
GridView gridViewgift;
NodeList nodelist;
/**
 * Returns the text of the first child of the first sTag element, or "" when the tag is missing or
 * empty.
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


/**
 * The three callbacks run in order: onPreExecute and onPostExecute on the UI thread and
 * doInBackground on a worker. nodelist is the hand-off between them.
 */
private class DownloadXMLGift extends AsyncTask<String, Void, Void> {
@Override
protected void onPreExecute() {
super.onPreExecute();
pDialoggift = new ProgressDialog(
MagicPhoto_FullviewActivity_crreativePhoto.this);
// Set progressdialog message
pDialoggift.setMessage("Loading...");
pDialoggift.setIndeterminate(false);
// Show progressdialog
pDialoggift.show();
}

@Override
protected Void doInBackground(String... Url) {
try {
URL url = new URL(Url[0]);
DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
DocumentBuilder db = dbf.newDocumentBuilder();
// Never resolve external entities from the downloaded document
db.setEntityResolver(new EntityResolver() {
public InputSource resolveEntity(String publicId, String systemId) {
return new InputSource(new StringReader(""));
}
});
InputStream stream = url.openStream();
Document doc;
try {
doc = db.parse(new InputSource(stream));
} finally {
// The finally block closes the network stream whether parsing succeeds or throws.
stream.close();
}
// normalize merges adjacent text nodes, so getNode, which reads only the first child, gets a tag's
// whole text.
doc.getDocumentElement().normalize();
nodelist = doc.getElementsByTagName("item");

} catch (Exception e) {
// After any failure nodelist keeps its earlier value. The first time that is null and gives an
// empty list; on later runs it is the previous download's items.
Log.e("Error", String.valueOf(e.getMessage()));
e.printStackTrace();
}
return null;
}

@Override
protected void onPostExecute(Void args) {
// arr_tickgift is static and replaced on every download, so the adapter always gets the latest
// list, and the list outlives this activity instance.
arr_tickgift = new ArrayList<ticktostart>();

for (int temp = 0; nodelist != null && temp < nodelist.getLength(); temp++) {
Node nNode = nodelist.item(temp);
ticktostart tickss = new ticktostart();
// getElementsByTagName returns only element nodes, so this cast holds for every item. A missing
// child tag becomes "" through getNode.
Element eElement = (Element) nNode;

tickss.id = getNode("id", eElement);
tickss.name = getNode("name", eElement);
tickss.Applink = getNode("Applink", eElement);
tickss.iconlink = getNode("iconlink", eElement);
arr_tickgift.add(tickss);
}
// The grid is bound before the progress dialog is dismissed.
SetdataGift();
pDialoggift.dismiss();
}

}

public static ArrayList<ticktostart> arr_tickgift = new ArrayList<ticktostart>();

private void SetdataGift() {
if (Global.isNetworkConnected(MagicPhoto_FullviewActivity_crreativePhoto.this)) {
// The grid lives inside the gift dialog, so showGiftDialog() must have created the dialog before the
// download finishes.
gridViewgift = (GridView) dialog.findViewById(R.id.left_drawer);
// The adapter is built only if the device is still online when the download ends; otherwise the
// dialog stays open with an empty grid.
adaptergift = new Tickstestgift(arr_tickgift,
MagicPhoto_FullviewActivity_crreativePhoto.this);
gridViewgift.setAdapter(adaptergift);
}

}
ProgressDialog pDialoggift = null;
/**
 * The dialog uses a full-height style and a window animation set before it is shown. Because it
 * can't be cancelled, the No button is the only way to close it.
 */
private void showGiftDialog() {
dialog = new Dialog(MagicPhoto_FullviewActivity_crreativePhoto.this, R.style.FullHeightDialog);
dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

dialog.setCancelable(false);
dialog.setContentView(R.layout.adview_dialog_screen);
Button btnno = (Button) dialog.findViewById(R.id.btnno);
btnno.setOnClickListener(new View.OnClickListener() {

public void onClick(View v) {
dialog.dismiss();
}
});

// The download starts before dialog.show, but its results come in on the UI thread, after this
// method has returned and the dialog exists.
if (Global.isNetworkConnected(MagicPhoto_FullviewActivity_crreativePhoto.this)) {
DownloadXMLGift downloadXMLForGift = new DownloadXMLGift();
downloadXMLForGift.execute(Global.GIFT_URL);
} else {
Toast.makeText(MagicPhoto_FullviewActivity_crreativePhoto.this.getApplicationContext(), "Opps..Check Internet Connections !!",Toast.LENGTH_LONG).show();
}
dialog.show();
}
 
 
InterstitialAd interstitialAds;

/**
 * Backs the gift grid with the parsed ticktostart list. Each row shows an app name and icon loaded
 * by ImageLoader, and a tap opens the entry's store link.
 */
public class Tickstestgift extends ArrayAdapter<ticktostart> {
private List<ticktostart> Giftlist;
private Context context;
 private LayoutInflater.Filter ContactFilter;
 private List<ticktostart> OrgContactList;
 public ImageLoader imageLoader;
public Tickstestgift(List<ticktostart> cntList, Context ctx) {
super(ctx, R.layout.adview_listitem, cntList);
this.Giftlist = cntList;
this.context = ctx;
 this.OrgContactList = cntList;
 imageLoader = new ImageLoader(getApplicationContext());
}

public int getCount() {
return Giftlist.size();
}

public ticktostart getItem(int position) {
return Giftlist.get(position);
}

public long getItemId(int position) {
// Item ids come from each entry's hashCode, not from its position.
return Giftlist.get(position).hashCode();
}

@SuppressLint("ViewHolder")
public View getView(final int position, View convertView, ViewGroup parent) {
View v = convertView;
try {
final ticktostart c = Giftlist.get(position);

final String name = c.name;
final String iconlink = c.iconlink;
final String Applink = c.Applink;


// A new row is inflated every time, and convertView is used only as the fallback returned when an
// exception is caught.
v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
inflate(R.layout.adview_listitem, null);
TextView title = (TextView) v.findViewById(R.id.appname);
ImageView thumb_image = (ImageView) v.findViewById(R.id.appicon);

// The match ignores case. For example, an entry whose Applink equals Global.appspackage shows
// Global.appsname and Global.appsicon in place of the name and icon from the feed.
if (Applink.equalsIgnoreCase(Global.appspackage)) {
 title.setText(Global.appsname);
 imageLoader.DisplayImage(Global.appsicon, thumb_image);

} else {
 title.setText(name);
 imageLoader.DisplayImage(iconlink, thumb_image);
}
 v.setTag(c);
 v.setOnClickListener(new View.OnClickListener() {
 @Override
 public void onClick(View v) {
 final ticktostart temp1 = (ticktostart) v.getTag();
 
 // The row's own ticktostart, stored with setTag, decides the target at click time, so the link
 // always matches the row that was tapped.
 if (temp1.Applink.equalsIgnoreCase(Global.appspackage)) {
 try {
 Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Global.appslink));
 startActivity(goToMarket);
 } catch (Exception e) {
 try {
 String link = Global.appslink.replace("market://details?id=", "https://play.google.com/store/apps/details?id=");
 Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(link));
 startActivity(goToMarket);
 } catch (Exception e1) {
 Toast.makeText(getApplicationContext(),"Opps.. Something Wrong..!!!"
, Toast.LENGTH_LONG).show();
 }
 }
 } else {
 // Non-matching entries follow the same two-step attempt with their own Applink from the feed.
 try {
 Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(temp1.Applink));
 startActivity(goToMarket);
 } catch (Exception e) {
 try {
 String link = temp1.Applink.replace("market://details?id=", "https://play.google.com/store/apps/details?id=");
 Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(link));
 startActivity(goToMarket);
 } catch (Exception e1) {
 Toast.makeText(getApplicationContext(),"Opps.. Something Wrong..!!!"
, Toast.LENGTH_LONG).show();
 }
 }
 }

 }
 });

} catch (Exception e) {
// If a tag's first child is an element rather than text, getNode yields null and equalsIgnoreCase
// throws here. The row then falls back to convertView, which may be null.
System.out.println(e.toString());
}
return v;
}

}
}
