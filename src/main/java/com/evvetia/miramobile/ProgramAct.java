/*
 * Lists five fixed session categories, and tapping any row opens SlistAct with a slide, whatever
 * the row. Four public View-taking methods open the home, search, agenda and program screens. The
 * screen extends BasemenuAct, whose onCreate runs before this layout is set.
 */
package com.evvetia.miramobile;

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

public class ProgramAct extends BasemenuAct{

	ListView progType;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_program);
		progType = (ListView)findViewById(R.id.progType);
		// The list must be found after setContentView, or findViewById returns null, and both the
		// adapter and the listener are set on that same view.
		progType.setAdapter(new ImageListAdapter(this));
		progType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	          // The position is not passed on, so every category opens the same session list.
	          public void onItemClick(AdapterView<?> parent, View view, int position,long id){
	        	  Intent i = new Intent(ProgramAct.this,
							SlistAct.class);
	        	  startActivity(i);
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
	
	public class ImageListAdapter extends BaseAdapter {

		/**
		 * The labels give the row order shown. getItem returns them, but the click handler never
		 * reads them.
		 */
		public String[] name = { "All Sessions", "Combo Sessions",
				"Panel Sessions", "Paper Sessions",
				"Poster Sessions" };
		private Context mContext;

		public ImageListAdapter(Context c) {
			mContext = c;

		}

		public int getCount() {
			return name.length;
		}

		public Object getItem(int position) {
			return name[position];
		}

		public long getItemId(int position) {
			return 0;
		}

		// create a new row view for each item referenced by the Adapter
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each call inflates a fresh row and sets its label from name at the same index, so
			// convertView is not reused.
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating "R.layout.row" layout

			View rowView = inflater.inflate(R.layout.row, parent, false);
			TextView textView = (TextView) rowView.findViewById(R.id.text1);

			// Setting row values
			textView.setText(name[position]);

			return rowView;

		}
	}

}
