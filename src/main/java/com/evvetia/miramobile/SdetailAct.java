/*
 * A session detail screen filled with fixed sample text, plus a three-row list built from parallel
 * arrays. Tapping any row opens PresentAct. Four public View-taking methods open the home, search,
 * agenda and program screens with a right-to-left slide. No Intent carries extras, so this screen
 * shows the same content whichever session led to it.
 */
package com.evvetia.miramobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raldero.conf.MainActivity;

public class SdetailAct extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sdetail);
		TextView detailstitle = (TextView) findViewById(R.id.detailstitle);
		TextView detailsname = (TextView) findViewById(R.id.detailsname);
		TextView detailsdate = (TextView) findViewById(R.id.detailsdate);
		TextView detailstime = (TextView) findViewById(R.id.detailstime);
		TextView detailsroom = (TextView) findViewById(R.id.detailsroom);
		TextView detailsdesc = (TextView) findViewById(R.id.detailsdesc);

		// The fixed texts are set right after the views are found, so all six ids must exist in
		// act_sdetail or these calls throw a NullPointerException.
		detailstitle.setText("This is a test title");
		detailsname.setText("name 1, name 2");
		detailsdate.setText("2012-10-30");
		detailstime.setText("10:00 - 11:00");
		detailsroom.setText("This is where room is specified");
		detailsdesc.setText("This is a small description of the session.");

		ListView detailsauthlist = (ListView) findViewById(R.id.detailsauthlist);
		detailsauthlist.setAdapter(new DetauthlistAdapter(this));
		// The position is ignored, so each row leads to the same PresentAct screen.
		detailsauthlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent presentint = new Intent(SdetailAct.this, PresentAct.class);
				startActivity(presentint);
				// The slide override must follow startActivity to apply to that transition.
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}

	public void gohome(View v) {
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

	}

	public void gosearch(View v) {
		Intent i = new Intent(this, SearchAct.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

	}

	public void goagenda(View v) {
		Intent i = new Intent(this, MyAgenda.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

	}

	public void goprogram(View v) {
		Intent i = new Intent(this, ProgramAct.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

	}

	public class DetauthlistAdapter extends BaseAdapter {
		/**
		 * The three arrays are parallel, with index i of each filling one row. They must keep the
		 * same length as detauthtitle, which alone sets getCount.
		 */
		public String[] detauthtitle = { "This is a test title 1",
				"This is a test title 2", "This is a test title 3" };
		public String[] detauthname = { "name 1", "name 2", "name 3" };
		public String[] detauthdate = { "2012-10-30", "2012-10-30",
				"2012-10-30" };

		private Context mContext;

		public DetauthlistAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return detauthtitle.length;
		}

		public Object getItem(int position) {
			// Only the title is returned here. The name and date are read straight from their
			// arrays by position in getView.
			return detauthtitle[position];
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Each call inflates a new three-field row and fills every field from the matching array
		 * at position. For example, position 1 gives "This is a test title 2", "name 2" and
		 * "2012-10-30".
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating "R.layout.detauthlistlayout" layout

			View rowView = inflater.inflate(R.layout.detauthlistlayout, parent,
					false);
			TextView detauthtitletxt = (TextView) rowView
					.findViewById(R.id.detauthtitle);

			TextView detauthnametxt = (TextView) rowView
					.findViewById(R.id.detauthname);

			TextView detauthdatetxt = (TextView) rowView
					.findViewById(R.id.detauthdate);

			// Setting row values
			detauthtitletxt.setText(detauthtitle[position]);
			detauthnametxt.setText(detauthname[position]);
			detauthdatetxt.setText(detauthdate[position]);
			return rowView;
		}
	}

}
