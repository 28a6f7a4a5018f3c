/*
 * Shows a conference passed in through intent extras and lets the user import it or, once
 * imported, open it. onCreate reads every extra and starts loading the large logo. It calls
 * initDownloaded, which checks the database to show either the import button or the open button.
 * It also starts UpdateService when any conference is stored. The import button starts five
 * downloadConferenceFile tasks (large logo, small logo, practical info, map and conference JSON),
 * all given the same progress dialog. The open button starts ConfHome with the conference id.
 */
package com.raldero.conf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrodex.Async.LoadImage;
import com.welrodex.Async.downloadConferenceFile;
import com.evvetia.miramobile.R;
import com.raldero.Constants.Constants;
import com.raldero.Constants.DBAdapter;

import java.util.ArrayList;

public class ConfDetailActivity extends Activity implements View.OnClickListener {

	TextView Txt_title, Txt_date, Txt_venue, Txt_description;
	ImageView Img_confIcon;
	Button downloadButton, gotoButton;
	public String  strLargeImage, strSmallImage,strPracticalInfo;
	String strTitle, strDate, strDescription, strVenue;
	public String strID;
	String strMap, strVersion;
	Context cxt;
	Dialog dialog;
	ArrayList<String> list = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confdetail);
		cxt = this;
		// A single non-cancelable dialog with a spinner, passed to each of the five download
		// tasks.
		dialog = new Dialog(cxt, R.style.NewDialog);
		dialog.addContentView(new ProgressBar(cxt),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setCancelable(false);
		Txt_title = (TextView) findViewById(R.id.confDetailTitle);
		Txt_date = (TextView) findViewById(R.id.confDetailDate);
		Txt_venue = (TextView) findViewById(R.id.confDetailLocation);
		Txt_description = (TextView) findViewById(R.id.confDetailDescription);
		
		Img_confIcon = (ImageView) findViewById(R.id.confDetaillogo);

		// Every extra must be present: a missing one comes back null and its toString throws,
		// ending onCreate.
		strTitle = getIntent().getExtras().get((Constants.NAME)).toString();
		strDate = getIntent().getExtras().get((Constants.DATE)).toString();
		strVenue = getIntent().getExtras().get((Constants.VENUE)).toString();
		strDescription = getIntent().getExtras()
				.get((Constants.DESCRIPTION)).toString();
		strSmallImage = getIntent().getExtras().get((Constants.SMALL_LOGO))
				.toString();
		strID = getIntent().getExtras().getString((Constants.ID)).toString();
		strPracticalInfo = getIntent().getExtras().getString((Constants.PRACTICAL_INFO))
				.toString();
		strMap = getIntent().getExtras().getString((Constants.MAP)).toString();
		strVersion = getIntent().getExtras().getString((Constants.VERSION))
				.toString();
		strLargeImage = getIntent().getExtras()
				.getString((Constants.LARGE_LOGO)).toString();
		Img_confIcon.setTag(strLargeImage);
		new LoadImage(Img_confIcon).execute();

		downloadButton = (Button) findViewById(R.id.downloadButton);
		downloadButton.setOnClickListener(this);
		gotoButton = (Button) findViewById(R.id.gotoButton);
		gotoButton.setOnClickListener(this);
		
		// Runs after both buttons are found, because it sets their visibility.
		initDownloaded();
		
		TextView alreadyDownloaded = (TextView)findViewById(R.id.alreadyDownloaded);
		// Set after initDownloaded, so on first display the label reads this text rather than the
		// one initDownloaded wrote.
		alreadyDownloaded.setText("Already Imported.");
		Txt_title.setText(strTitle);
		Txt_date.setText(strDate);
		Txt_venue.setText(strVenue);
		Txt_description.setText(strDescription);

	}
	/**
	 * Public and callable again later; each call rewrites the label, reopens the database and
	 * reapplies the visibility of the buttons and the label.
	 */
	public void initDownloaded() {
		TextView alreadyDownloaded = (TextView)findViewById(R.id.alreadyDownloaded);
		alreadyDownloaded.setText("Import Complete.");
    	DBAdapter dba = new DBAdapter(this);
    	
    	dba.open();
    	
    	// If the conference id is already stored, the import button is hidden and the label and
    	// the open button are shown; otherwise the reverse.
    	if (dba.isConferenceExists(strID)) {
    		downloadButton.setVisibility(View.GONE);
    		findViewById(R.id.alreadyDownloaded).setVisibility(View.VISIBLE);
    		gotoButton.setVisibility(View.VISIBLE);
		}
    	else {
    	findViewById(R.id.alreadyDownloaded).setVisibility(View.GONE);
    	
    	gotoButton.setVisibility(View.GONE);
    	downloadButton.setVisibility(View.VISIBLE);
    	}

    	// UpdateService is started whenever at least one conference is stored, not only this one.
    	if (dba.getConferences().size()>0) {
    		Intent mServiceIntent = new Intent(this, UpdateService.class);
            startService(mServiceIntent);
		}
    	dba.close();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.downloadButton:
			// Hiding the button before starting the tasks stops a second tap from starting another
			// five.
			findViewById(R.id.downloadButton).setVisibility(View.GONE);
			
			// urls and name are parallel arrays: index i pairs a URL with its file kind, so index
			// 4 pairs SERVER_CONFERENCE_URL plus strID with Constants.JSON.
			String urls[] = { strLargeImage, strSmallImage, strPracticalInfo,strMap,
					Constants.SERVER_CONFERENCE_URL + strID };
			String name[] = { Constants.LARGE, Constants.SMALL, Constants.INFO,
					Constants.MAP_IMAGE, Constants.JSON };
			for (int i = 0; i < urls.length; i++) {
				Log.d("JSON", urls[i]);
				// strVersion is parsed once per task; a non-numeric version throws
				// NumberFormatException here.
				new downloadConferenceFile(this, cxt, dialog, null, strID,
						strTitle, strDate, strVenue, name[i],
						Integer.parseInt(strVersion)).execute(urls[i]);
				
			}
			
			break;
		case R.id.gotoButton:
			Intent confHome = new Intent(this, ConfHome.class);
			confHome.putExtra((Constants.ID), strID.toString());
			startActivity(confHome);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}

}
