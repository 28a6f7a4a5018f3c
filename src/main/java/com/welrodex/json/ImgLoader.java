/*
 * Wraps the Universal Image Loader singleton: the first ImgLoader built initialises it with the
 * default configuration, and later instances skip init and share it.
 */
package com.welrodex.json;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows the tweets' profile pictures through Universal Image Loader.
 */
public class ImgLoader {

	public ImgLoader(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	public void DisplayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
