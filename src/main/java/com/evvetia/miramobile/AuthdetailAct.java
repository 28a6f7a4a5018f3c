/*
 * Shows an author's name, title and affiliation above a list of three presentations, all from
 * fixed strings. Tapping any row opens PresentAct. AuthdetListAdapter serves the rows from three
 * parallel arrays indexed by list position. The gohome, gosearch, goagenda and goprogram handlers
 * each start another screen with the same right-to-left slide, while back uses the opposite slide.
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

public class AuthdetailAct extends Activity
{
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_authdetail);
		
		TextView authorName,authorTitle,authorAff;
		authorName = (TextView)findViewById(R.id.authorName);
		authorTitle = (TextView)findViewById(R.id.authorTitle);
		authorAff = (TextView)findViewById(R.id.authorAff);

		authorName.setText("Author Name");
		authorTitle.setText("Professor");
		authorAff.setText("Some University");
		
		ListView listView = (ListView)findViewById(R.id.authdetlist);
		listView.setAdapter(new AuthdetListAdapter(this));
		
		// Every row opens the same PresentAct screen. Neither position nor id is put on the
		// intent, so the opened screen cannot tell which row was tapped.
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() 
		{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
			
			
			Intent i = new Intent(AuthdetailAct.this,PresentAct.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			}
			
			
		
			}
);	
		
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		  overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		}
	
		
		

		/**
		 * The three arrays must stay the same length. getCount uses only the title array, so a
		 * shorter name or date array would throw ArrayIndexOutOfBoundsException in getView.
		 */
		public class AuthdetListAdapter extends BaseAdapter 
		{

			public String[] detauthtitle = new String[]{"This is a test title 1","This is a test title 2","This is a test title 3"};
			public String[] detauthname = new String[]{"name 1","name 2","name 3"};
			public String[] detauthdate = new String[]{"2012-10-30","2012-10-30","2012-10-30"};
			private Context mContext;

			public AuthdetListAdapter(Context c) 
			{
				mContext = c;
			}

			public int getCount() 
			{
				return detauthtitle.length;
			}

			public Object getItem(int position) 
			{
				return detauthtitle[position];
			}

			public long getItemId(int position) 
			{
				// Every row reports id 0, so the id passed to the click listener carries no row
				// information.
				return 0;
			}

			// create a new View for each item referenced by the Adapter
			public View getView(int position, View convertView, ViewGroup parent) 
			{

				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				// A fresh row is inflated on every call and convertView is ignored, so no row is
				// reused while scrolling. Passing parent with false gives the row the list's
				// layout parameters without attaching it, since the list attaches the returned
				// view itself.
				View rowView = inflater.inflate(R.layout.detauthlistlayout, parent, false);
				
				TextView detauthtitletxt = (TextView) rowView
						.findViewById(R.id.detauthtitle);
				TextView detauthnametxt = (TextView) rowView
						.findViewById(R.id.detauthname);
				TextView detauthdatetxt = (TextView) rowView
						.findViewById(R.id.detauthdate);
	

				detauthtitletxt.setText(detauthtitle[position]);
				detauthnametxt.setText(detauthname[position]);
				detauthdatetxt.setText(detauthdate[position]);
				
				return rowView;
				
			}
		}
		
		/**
		 * No intent flags are set, unlike the home handler in AuthlistAct, so MainActivity is
		 * launched with default behaviour on top of this screen.
		 */
		public void gohome(View v) {
			
			Intent i = new Intent(this,MainActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		}

		public void gosearch(View v) {

			Intent i = new Intent(this,SearchAct.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		}

		public void goagenda(View v) {

			Intent i = new Intent(this,MyAgenda.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		}

		public void goprogram(View v) {

			Intent i = new Intent(this,ProgramAct.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		}
}
