package com.artifex.mupdf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

/**
 * Stand-in for the outside PDF renderer's viewer activity, which can't be had here. It renders
 * nothing: it shows which file the intent's data names, and says so when that file cannot be
 * opened.
 */
public class MuPDFActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		String path = uri == null ? null : uri.getPath();
		TextView text = new TextView(this);
		if (path != null && new File(path).canRead()) {
			text.setText("PDF: " + path);
		} else {
			text.setText("Cannot open PDF: " + path);
		}
		setContentView(text);
	}
}
