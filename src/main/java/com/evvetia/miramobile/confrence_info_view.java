/*
 * Shows a conference's title, date, description and image, taken from the NAME, DATE, DESC and IMG
 * extras of the launching intent. The title text also fills the session description view. Any
 * exception during setup, such as a missing extras bundle, is caught and its message passed to
 * Log.e, which leaves the screen partly filled.
 */
package com.evvetia.miramobile;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

public class confrence_info_view extends Activity {

	TextView desc, titl, date, sessiondesc;
	String titles, dates, descs, images;
	int imag;
	ImageView image;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.conference_info);
			titl = (TextView) findViewById(R.id.title);
			date = (TextView) findViewById(R.id.date);
			desc = (TextView) findViewById(R.id.desc);
			sessiondesc = (TextView) findViewById(R.id.descriptionText);
			image = (ImageView) findViewById(R.id.imageView1);
			Bundle b = getIntent().getExtras();
			titles = (String) b.get("NAME");
			dates = (String) b.get("DATE");
			descs = (String) b.get("DESC");
			// getInt returns 0 when IMG is absent.
			imag = b.getInt("IMG");
			titl.setText(titles);
			sessiondesc.setText(titles);
			date.setText(dates);
			desc.setText(descs);

			image.setImageResource(imag);
		} catch (Exception e) {
			String s = e.getMessage();
			Log.e("Error", s);

		}
	}

}
