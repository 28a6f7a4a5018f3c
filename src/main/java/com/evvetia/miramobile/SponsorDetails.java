/*
 * Shows one sponsor's description, name and website, looked up by the integer id passed under
 * Constants.SPONSOR in the shared conference data held by ConfHome.conf. Each of the three
 * sections is hidden when its value is missing. The website row becomes clickable only when a URL
 * exists, and it opens that URL in a viewer after a scheme is prefixed. The gohome, gosearch,
 * goagenda and goprogram methods each take a View, and each starts another screen with a forward
 * slide animation.
 */
package com.evvetia.miramobile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldero.Constants.Constants;
import com.raldero.conf.ConfHome;
import com.raldero.conf.Search;
import com.raldero.conf.SessionTypes;
import com.raldero.json.conferenceDetail;
import com.raldero.models.conference;
import com.raldero.models.sponsor;

public class SponsorDetails extends Activity implements View.OnClickListener {

	conferenceDetail conf;
	 sponsor sponsor;
     TextView description,company,website;
	 LinearLayout descriptionLayout,companyLayout,websiteLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sponsor_info);
		conf = ConfHome.conf;
		if(getIntent().hasExtra(Constants.SPONSOR))
		{
		int id = getIntent().getExtras().getInt(Constants.SPONSOR);
		 // The mapping is keyed by sponsor id, the same id that SponsorsActivity stores on each
		 // row's title tag.
		 sponsor = (sponsor) conf.sponsorIdToSponsorMapping.get(id);
		}
		
		companyLayout = (LinearLayout)findViewById(R.id.companyLayout);
		descriptionLayout = (LinearLayout)findViewById(R.id.descriptionLayout);
		websiteLayout = (LinearLayout)findViewById(R.id.websiteLayout);
		company = (TextView)findViewById(R.id.company);
		description = (TextView)findViewById(R.id.description);
		website = (TextView)findViewById(R.id.website);
		
		// An empty string is treated like null, so a blank description hides the whole section
		// rather than showing an empty box.
		if(sponsor.desc!=null && !sponsor.desc.equals(""))
		    description.setText(sponsor.desc);
		else
		   descriptionLayout.setVisibility(View.GONE);
		
		conference con = new conference();
		con = (conference) conf.conferenceData.get(0);

		if(sponsor.name!=null )
			company.setText(sponsor.name);
		   else 
			   companyLayout.setVisibility(View.GONE);
		
		if(sponsor.urlAddress==null || sponsor.urlAddress.equals(""))
	        websiteLayout.setVisibility(View.GONE);
		   else
		   {
			   website.setText(sponsor.urlAddress);
		   sponsor.urlAddress = !sponsor.urlAddress.toLowerCase().startsWith("http://") && !sponsor.urlAddress.toLowerCase().startsWith("https://") ? "http://"+sponsor.urlAddress : sponsor.urlAddress;
		   }
		
		
		
		// Uses the same test as the hide condition above, so the listener is attached exactly when
		// the website row is visible.
		if(sponsor.urlAddress!=null && !sponsor.urlAddress.equals(""))
		{
			websiteLayout.setOnClickListener(this);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Reverses the slide direction used when opening screens, so going back animates the other
		// way.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); 
	}

	public void gohome(View v) {
		Intent i = new Intent(this, ConfHome.class);
		// FLAG_ACTIVITY_CLEAR_TOP brings back an existing ConfHome in the task and finishes the
		// screens above it, instead of stacking a new copy.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void gosearch(View v) {

		Intent i = new Intent(this, Search.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void goagenda(View v) {

		Intent i = new Intent(this, MyAgenda.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void goprogram(View v) {

		Intent i = new Intent(this, SessionTypes.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public void onClick(View v) {
		switch ( v.getId())
		{
		case R.id.websiteLayout :
			Intent webIntent = new Intent(Intent.ACTION_VIEW);
	        // Uses the scheme-prefixed address set in onCreate, so Uri.parse yields an http or
	        // https URI for ACTION_VIEW.
	        webIntent.setData(Uri.parse(sponsor.urlAddress));
	       
	        startActivity(webIntent);
	       overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	       break;
		}
	}
}
