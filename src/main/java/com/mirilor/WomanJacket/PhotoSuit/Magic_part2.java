/*
 * Shows the photos in the app's DCIM folder in a three-column grid and opens the full view for a
 * tapped one. The tap passes the photo through shared static state: the decoded file goes into
 * Global.bitmap and its index into Global.position. onCreate only builds the grid, while paths and
 * the adapter are filled in onResume, which Android runs after onCreate, so paths is set before
 * any tap.
 */
package com.mirilor.WomanJacket.PhotoSuit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;

public class Magic_part2 extends Activity {

	GridView gridView;
	String[] paths;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gridView = new GridView(this);
		gridView.setNumColumns(3);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Global.position = position;
				// decodeFile returns null for a file that cannot be decoded, and Global.bitmap
				// then holds that null.
				Global.bitmap = BitmapFactory.decodeFile(paths[position]);
				startActivity(new Intent(Magic_part2.this,
						MagicPhoto_FullviewActivity_crreativePhoto.class));
			}
		});
		setContentView(gridView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listed as the full view lists it, so that Global.position indexes the same file there;
		// listed again on each resume, so that positions still match after a delete.
		File folder = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "/DCIM/" + getResources().getString(R.string.app_name) + "/");
		File[] files = folder.listFiles();
		// listFiles returns null when the folder is missing or unreadable, so the grid gets an
		// empty array instead of failing.
		paths = new String[files == null ? 0 : files.length];
		for (int i = 0; i < paths.length; i++) {
			paths[i] = files[i].getAbsolutePath();
		}
		gridView.setAdapter(new MagicPhoto_FullviewActivity_crreativePhoto.GridAdapter(this, paths));
	}
}
