/*
 * Shows the conference map image from app storage in a WebView, with a marker at the position
 * passed in the posWt/posHt extras. It reads the image's size without decoding its pixels and
 * builds an HTML page the same size as the image. A marker div is placed absolutely on that page,
 * and a ready handler scrolls so the point sits a quarter of the screen from the top-left. Without
 * a usable position, only the plain map is shown. The bottom-bar images navigate to home, search,
 * program and agenda.
 */
package com.evvetia.miramobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.raldero.Constants.Constants;
import com.raldero.conf.ConfHome;
import com.raldero.conf.Search;
import com.raldero.conf.SessionTypes;

public class MapAct extends Activity {

	WebView webview;
	int posWt, posHt, oriPosWt, oriPosHt;
	int imageHeight, imageWidth, scrHt, scrWt;
	Boolean isFromHome = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_map);
		Display disp = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		disp.getSize(size);
		// Screen size in pixels sets the scroll offset used below.
		scrHt = size.y;
		scrWt = size.x;
					
		webview = (WebView) findViewById(R.id.mapwv);
		 String confId=ConfHome.conf.id;
		String filepath="file://"+getFilesDir()+ "/" +confId+"/"+Constants.MAP_IMAGE;
		Log.d(filepath, filepath);
		
		// get map size
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inJustDecodeBounds fills outWidth and outHeight without allocating the bitmap. The page
		// div uses these sizes so the page is exactly as large as the image.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(getFilesDir()+ "/" +confId+"/"+Constants.MAP_IMAGE, options);
		imageHeight = options.outHeight;
		imageWidth = options.outWidth;
		
		// A missing extra yields -1; the float value is truncated to an int.
		oriPosHt = (int) getIntent().getFloatExtra("posHt", -1);
		oriPosWt = (int) getIntent().getFloatExtra("posWt", -1);
		// The marker's top-left is shifted 38 px up and 19 px left of the point, so the point
		// (300, 200) puts the marker div at left 281, top 162.
		posHt = oriPosHt - 38;
		posWt = oriPosWt - 19;
		
		//Focus will be on 1/4th of the screen of ori_Position
		int scrollX = oriPosWt - scrWt/4;
		// For example, oriPosWt 300 on a 720-wide screen gives scrollX 300 - 180 = 120, which
		// leaves the point 180 px from the left edge.
		int scrollY = oriPosHt - scrHt/4;
		String htmlString = "<div style='position: relative; background-image: url(" + filepath + "); width: "+imageWidth+"px; height: "+imageHeight+"px;'></div>";
		// posWt >= 0 requires oriPosWt >= 19, so a missing extra (-1 becomes -20) keeps the plain
		// map.
		if (posWt >= 0) {
		// jQuery from the app's assets performs the scroll once the document is ready, which needs
		// the JavaScript setting enabled below.
		htmlString = "<script src='file:///android_asset/www/jquery.js'></script>" + 
				"<div style='position: relative; background-image: url(" + filepath + "); width: "+imageWidth+"px; height: "+imageHeight+"px;'>" + 
					"<div style='position: absolute; z-index: 10; top: "+posHt+"px; left: "+posWt+"px;'>" + 
						"<img src='file:///android_res/drawable/marker_map.png'>" + 
					"</div>" + 
				"</div>" + 
				"<script>$(document).ready(function() { " + 
				"$(window).scrollTop("+scrollY+"); " + 
				"$(window).scrollLeft("+scrollX+"); " + 
				"});</script>";
		}
		Log.i("Image ht and wt", imageHeight + ", " + imageWidth);
		// show the map page in the webview
		webview.loadDataWithBaseURL("", htmlString, "text/html","utf-8", "");
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient() {
		    @Override
		    public void onProgressChanged(WebView view, int newProgress) {
		        if (view.getProgress() == 100) {
		        	int x = (oriPosWt*2) + 200;
		        	int y = (oriPosHt*2) + 100;
		        }
		    }
		});
		// Only the presence of IS_FROM_HOME is checked; it controls whether the home icon goes
		// back or starts ConfHome.
		if(getIntent().hasExtra("IS_FROM_HOME")){
			isFromHome = true;
		}

		ImageView imghome = (ImageView) findViewById(R.id.imaghome);
		ImageView imgsearch = (ImageView) findViewById(R.id.imagsearch);
		ImageView imgprogram = (ImageView) findViewById(R.id.imagprogram);
		ImageView imgagenda = (ImageView) findViewById(R.id.imagagenda);

		imghome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent homeintent = new Intent(MapAct.this, ConfHome.class);
				homeintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Opened from home: going back returns there with the reverse slide. Otherwise
				// CLEAR_TOP brings ConfHome forward and drops the screens above it.
				if (isFromHome) {
					back();
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				}else{
					startActivity(homeintent);
					overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
				}
			}
		});
		imgsearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent searchintent = new Intent(MapAct.this, Search.class);
				startActivity(searchintent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}

		});
		imgprogram.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent programintent = new Intent(MapAct.this,
						SessionTypes.class);
				startActivity(programintent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}

		});
		imgagenda.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MapAct.this, MyAgenda.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}

		});
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * Calls Activity.onBackPressed directly, bypassing this class's override, so the caller sets
	 * its own transition.
	 */
	private void back() {
		super.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The back move slides the screen out opposite to the forward animations.
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

}
