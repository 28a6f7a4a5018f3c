package com.welrodex.json;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.evvetia.miramobile.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/*
 * Asynctask to load the image whose URL is the ImageView's tag into that ImageView
 * 
 */
public class EmployeeImage extends AsyncTask<Void, Bitmap, Bitmap>
{	

	ImageView iv = null;
	ImageLoader imageLoader = ImageLoader.getInstance();
	//Image loading options
	DisplayImageOptions options;
	
	/**
	 * ImageLoader is a shared singleton, so only the first caller's context configures it.
	 */
	public EmployeeImage(ImageView iv,Context context)
	{
		//Init Image Loader
		if (!imageLoader.isInited())
	    {
	        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	    }
		
		//Set Image Loader options
		options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.photo)
			.showImageForEmptyUri(R.drawable.photo)
			.showImageOnFail(R.drawable.photo)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();
		
		this.iv = iv;
	}
 
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
	}
 
	/**
	 * No background work is done; the loader fetches on its own, and this task only defers the
	 * display call to the UI thread.
	 */
	@Override
	protected Bitmap doInBackground(Void... param)
	{
		return null;
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		
		//Set Image View after getting Image Url
		String url = (String) iv.getTag();
		imageLoader.displayImage(url, iv, options);
		super.onPostExecute(result);
	}
}
