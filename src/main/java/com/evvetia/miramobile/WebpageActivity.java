/*
 * Loads into its WebView the address passed under the "URL" extra, and loads nothing when that
 * extra is absent or empty.
 */
package com.evvetia.miramobile;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebpageActivity extends Activity {
	
	WebView webview;
	String url = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webpage);
		webview = (WebView)findViewById(R.id.webView1);
		
		if(getIntent().hasExtra("URL"))
		{
		 url = getIntent().getExtras().getString("URL");
		}
		if(!url.equals(""))
		webview.loadUrl(url);
	}
	
	

}
