/*
 * Asks whether to exit as soon as the activity is created, in a dialog that back or an outside tap
 * cannot dismiss. Either answer finishes this activity, but "No" first starts the start screen
 * again, so the user goes back there instead of leaving.
 */
package com.mirilor.WomanJacket.PhotoSuit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class ExitHelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage("Do you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(ExitHelpActivity.this, MagicPhoto_startActivity.class));
						finish();
					}
				})
				.show();
	}
}
