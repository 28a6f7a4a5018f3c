/*
 * Shows one exhibitor's details and hides any row whose value is missing. It looks up the
 * exhibitor by the integer id in the launching intent, using the shared conference data held by
 * ConfHome. It then fills the company, description, location and website rows. A tap on the
 * location row opens the map at the exhibitor's position, and a tap on the website row opens the
 * address in a browser. The bottom-bar methods move to the home, search, agenda and program
 * screens with a slide animation.
 */
package com.evvetia.miramobile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldero.Constants.Constants;
import com.raldero.conf.ConfHome;
import com.raldero.conf.Search;
import com.raldero.conf.SessionTypes;
import com.raldero.json.conferenceDetail;
import com.raldero.models.conference;
import com.raldero.models.exhibitor;

public class ExhibitorDetails extends Activity implements View.OnClickListener {
	exhibitor exhibitor;
	TextView company, description, location, website;
	conferenceDetail conf;
	LinearLayout descriptionLayout, companyLayout, websiteLayout;
	RelativeLayout locationLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exhibitor_info);
		// conf is read from a static field on ConfHome, so that screen must have loaded the
		// conference data before this activity starts.
		conf=ConfHome.conf;
		if(getIntent().hasExtra(Constants.EXHIBITOR))
		{
			int id = getIntent().getExtras().getInt(
					Constants.EXHIBITOR);
			// The mapping is keyed by the same integer id that the exhibitor list stores in each
			// row's title tag.
			exhibitor = (exhibitor) conf.exhibitorIdToExhibitorMapping.get(id);
			
		}
		companyLayout = (LinearLayout) findViewById(R.id.companyLayout);
		descriptionLayout = (LinearLayout) findViewById(R.id.descriptionLayout);
		locationLayout = (RelativeLayout) findViewById(R.id.locationLayout);
		websiteLayout = (LinearLayout) findViewById(R.id.websiteLayout);

		company = (TextView) findViewById(R.id.company);
		description = (TextView) findViewById(R.id.description);
		location = (TextView) findViewById(R.id.location);
		website = (TextView) findViewById(R.id.website);

		// A null or empty description removes the whole row with GONE, so the row takes no space
		// in the layout.
		if (exhibitor.desc == null || exhibitor.desc.equals("")) {
			descriptionLayout.setVisibility(View.GONE);
		} else {
			description.setText(exhibitor.desc);
		}
		// place supplies the room name shown here and also the X/Y position that onClick passes to
		// the map.
		if (exhibitor.place == null) {
			locationLayout.setVisibility(View.GONE);
		} else {
			location.setText(exhibitor.place.name);
		}
		
		conference confer=new conference();
		// Only the first conference record is read; its lblExhibitorRoom text, when set, replaces
		// the layout's default location label.
		confer=(conference) conf.conferenceData.get(0);
		
		if(confer.lblExhibitorRoom!=null)
		{
			((TextView)findViewById(R.id.locationLabel)).setText("" + confer.lblExhibitorRoom);
		}

		if (exhibitor.name != null) {
			company.setText(exhibitor.name);
		} else {
			companyLayout.setVisibility(View.GONE);
		}

		if (exhibitor.urlAddress == null || exhibitor.urlAddress.equals("")) {
			websiteLayout.setVisibility(View.GONE);
		} else {
			// The raw address is displayed before any scheme is added, so the user sees the text
			// exactly as stored.
			website.setText(exhibitor.urlAddress);
			String lowerUrl = exhibitor.urlAddress.toLowerCase();
			exhibitor.urlAddress = (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://"))?exhibitor.urlAddress:"http://"+exhibitor.urlAddress;
		}
		// The click listener is attached only when an address exists.
		if(exhibitor.urlAddress!=null && !exhibitor.urlAddress.equals(""))
		websiteLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The transition is overridden after the back press so the screen slides out opposite to
		// the forward animations.
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
	
	public void gohome(View v)
	{
		Intent i=new Intent(this,ConfHome.class);
		// FLAG_ACTIVITY_CLEAR_TOP returns to an existing ConfHome in the task and finishes the
		// activities above it, instead of stacking a new home screen.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
		
	}
	public void gosearch(View v)
	{
		Intent i=new Intent(this,Search.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}
	public void goagenda(View v)
	{
		Intent i=new Intent(this,MyAgenda.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}
	public void goprogram(View v)
	{
		Intent i=new Intent(this,SessionTypes.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	// launch the map or open the website
	@Override
	public void onClick(View v) {
		// The clicked view's id selects the action; only the location and website rows register
		// this listener.
		switch (v.getId()) {
		case R.id.locationLayout:
			Intent intent = new Intent(this, MapAct.class);
			// Y is sent as "posHt" and X as "posWt". MapAct reads both with getFloatExtra, so
			// these extras must be put as floats or it falls back to -1.
			intent.putExtra("posHt", exhibitor.place.positionY);
			intent.putExtra("posWt", exhibitor.place.positionX);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.websiteLayout:
			Intent webIntent = new Intent(Intent.ACTION_VIEW);
			webIntent.setData(Uri.parse(exhibitor.urlAddress));
			startActivity(webIntent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		default:
			break;
		}
	}
}
