/*
 * Fetches an image from a URL and sets it on the given ImageView. The download runs on AsyncTask's
 * thread pool, so several loads can run at once, and the bitmap is set back on the main thread.
 */
package com.mirilor.WomanJacket.PhotoSuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try (InputStream in = new URL(url).openStream()) {
					return BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					Log.e("Error", String.valueOf(e.getMessage()));
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// Null comes from a caught exception, or from BitmapFactory when the bytes are not
				// an image; either way the view keeps what it already shows.
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
