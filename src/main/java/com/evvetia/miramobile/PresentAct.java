/*
 * Shows one presentation screen. It has an image that toggles on tap, a title with three cleared
 * detail fields, and a fixed list of author names. Tapping an author opens AuthdetailAct. The
 * public View-taking methods open other screens, each pairing startActivity with a right-to-left
 * slide, and the back key reverses that slide. No data passes between screens because every Intent
 * is sent without extras.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldero.conf.MainActivity;

public class PresentAct extends Activity {
	ImageView getpresentation;
	Context context = this;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_present);
        getpresentation = (ImageView) findViewById(R.id.selectpresentation);
        // Each tap flips the image's selected state, and that state is kept only in the view
        // itself, so a selector drawable can show it as marked or unmarked.
        getpresentation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				if(getpresentation.isSelected()){
					getpresentation.setSelected(false);
				}
				else
					getpresentation.setSelected(true);
			}
		});
        TextView presentTitle = (TextView) findViewById(R.id.presentTitle);
        TextView presentLoc = (TextView) findViewById(R.id.presentLoc);
        TextView presentPnum = (TextView) findViewById(R.id.presentPnum);
        TextView presentBnum = (TextView) findViewById(R.id.presentBnum);
        
        presentTitle.setText("This is a sample title of the presentation view");
        // A null text leaves these three fields empty, so only the title shows sample content.
        presentLoc.setText(null);
        presentPnum.setText(null);
        presentBnum.setText(null);
        
        ListView presentauthlist = (ListView) findViewById(R.id.presentauthlist);
		presentauthlist.setAdapter(new PauthorListAdapter(this));
		// The tapped position and id are never read, so every row opens the same author screen.
		presentauthlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(PresentAct.this, AuthdetailAct.class);
				startActivity(i);
				// The animation override comes after startActivity so that it replaces the default
				// transition for that start.
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);						
			}
			
		});
	}
	@Override
	public void onBackPressed(){
		// Setting the reversed slide after the back handling makes the closing screen leave to the
		// right, which mirrors the forward slide.
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);	
	}
	
	/**
	 * A public void method with a single View parameter is the signature a layout android:onClick
	 * handler needs.
	 */
	public void map(View v){
		  Intent i = new Intent(this, MapAct.class);
		  startActivity(i);
		  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);	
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
	
	public class PauthorListAdapter extends BaseAdapter {

		/**
		 * These five fixed names set the row count through getCount, and their order decides the
		 * text at each position.
		 */
		public String[] authname = { "Author name 1", "Author name 2",
				"Author name 3", "Author name 4", "Author name 5" };
		private Context mContext;

		public PauthorListAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return authname.length;
		}

		public Object getItem(int position) {
			return authname[position];
		}

		public long getItemId(int position) {
			// Every row reports id 0, and that is the id the item click listener receives.
			return 0;
		}

		// create a new row view for each item referenced by the Adapter
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each call inflates a new row and ignores convertView, so no row keeps text from
			// another position.
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating "R.layout.rowlayout" layout

			View rowView = inflater.inflate(R.layout.rowlayout, parent, false);
			TextView textView = (TextView) rowView.findViewById(R.id.label);

			// Setting row values
			textView.setText(authname[position]);
			return rowView;
		}
	}
}
