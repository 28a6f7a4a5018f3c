/*
 * Fetches a bitmap on a background thread from the URL read out of the ImageView's tag when the
 * task is built. On the main thread it then puts the bitmap into the view and makes the view
 * visible.
 */
package com.welrodex.Async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image whose URL is the ImageView's tag, then shows the view with it.
 */
public class LoadImage extends AsyncTask<Void, Void, Bitmap> {

	ImageView imageView;
	String url;

	public LoadImage(ImageView imageView) {
		this.imageView = imageView;
		this.url = String.valueOf(imageView.getTag());
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			Log.e("LoadImage", "" + e.getMessage());
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		imageView.setImageBitmap(result);
		imageView.setVisibility(View.VISIBLE);
	}
}
