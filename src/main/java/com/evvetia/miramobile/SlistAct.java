/*
 * Builds the session list from a JSON resource bundled with the app. Gson parses it into
 * SearchResponse, and the first entry of its Session array supplies the sessions. Four fields of
 * each session are copied into parallel string arrays. SessionListAdapter draws one row per
 * session from those arrays, and a tap on any row opens SdetailAct without saying which row was
 * tapped.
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

import com.welrodex.json.SearchResponse;
import com.welrodex.json.Sessions;
import com.google.gson.Gson;
import com.raldero.conf.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class SlistAct extends Activity {

	ListView sessionlist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_slist);

		ArrayList<String> mlabel = new ArrayList<String>();
		 ArrayList<String> sessname = new ArrayList<String>();
		 ArrayList<String> sessnum = new ArrayList<String>();
		 ArrayList<String> sesstime = new ArrayList<String>();

		// The raw resource is read synchronously on the main thread during onCreate, so a larger
		// file delays the first frame.
		InputStream source = getResources().openRawResource(R.raw.testconf);
		Gson gson = new Gson();
		Reader reader = new BufferedReader(new InputStreamReader(source), 8092);
		// fromJson reads the whole stream before it returns, so closing the reader afterwards
		// loses nothing.
		SearchResponse response = gson.fromJson(reader, SearchResponse.class);
		// Only the first list in Session is shown and any later lists are ignored. A null response
		// or an empty Session array makes this line throw.
		List<Sessions> session = response.Session[0];
		try { reader.close(); } catch (IOException e) { e.printStackTrace(); }

		 // One pass appends to all four lists, so index i in each refers to the same session. For
		 // example, three sessions give four arrays of length 3.
		 for(Sessions sess : session) {
		        sessname.add(sess.name); 
		        mlabel.add(sess.sessionType);
		        sessnum.add(sess.sessionNumber);
		        sesstime.add(sess.time);
		        
		        
		    }
		 // mlabel holds the session types, which become the row labels and set the row count.
		 String[] stringArray = mlabel.toArray(new String[mlabel.size()]);
		 String[] sessnameArray = sessname.toArray(new String[sessname.size()]);
		 String[] sessnumArray = sessnum.toArray(new String[sessnum.size()]);
		 String[] sesstimeArray = sesstime.toArray(new String[sesstime.size()]);

		sessionlist = (ListView) findViewById(R.id.sessionlist);
		// The argument order is label, name, number, time, matching the constructor's mainlab,
		// sessname, sessnum and sesstime.
		sessionlist.setAdapter (new SessionListAdapter(this,stringArray,sessnameArray,sessnumArray,sesstimeArray));
		sessionlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	          // The position is unused, so every session opens the same fixed detail screen.
	          public void onItemClick(AdapterView<?> parent, View view, int position,long id){
	        	  Intent i = new Intent(SlistAct.this,
							SdetailAct.class);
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
		public class SessionListAdapter extends BaseAdapter {
			
			public String[] sesdate= { "2012-10-30", "2012-10-30",
					"2012-10-30", "2012-10-30",
					"2012-10-30"};
			private Context mContext;
			private String[] mainlabel;
			/**
			 * sestime, sescode and sestitle hold the time, number and name arrays, each indexed
			 * like mainlabel.
			 */
			private String[] sestime, sescode, sestitle;

			public SessionListAdapter(Context c, String[] mainlab, String[] sessname,
					String[] sessnum, String[] sesstime) {
				mContext = c;
				mainlabel = mainlab;
				sescode = sessnum;
				sestitle = sessname;
				sestime = sesstime;

			}

			public int getCount() {
				// The row count comes from the label array alone, so the other three arrays must
				// be at least as long, which the single loop in onCreate ensures.
				return mainlabel.length;
			}

			public Object getItem(int position) {
				return mainlabel[position];
			}

			public long getItemId(int position) {
				return 0;
			}

			// create a new row view for each item referenced by the Adapter
			public View getView(int position, View convertView, ViewGroup parent) {

				// Each call inflates a new row. For example, at position 0 the first session's
				// type, number, name and time fill sesslabel, sesscode, sesstitle and sesstime.
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflating "R.layout.callenderlistlayout" layout

				View rowView = inflater.inflate(R.layout.callenderlistlayout,
						parent, false);
				TextView textView = (TextView) rowView
						.findViewById(R.id.sesslabel);
				TextView sesstime = (TextView) rowView
						.findViewById(R.id.sesstime);
				TextView sesscode = (TextView) rowView
						.findViewById(R.id.sesscode);
				TextView sesstitle = (TextView) rowView
						.findViewById(R.id.sesstitle);

				// Setting row values
				textView.setText(mainlabel[position]);
				sesscode.setText(sescode[position]);
				sesstitle.setText(sestitle[position]);
				sesstime.setText(sestime[position]);

				return rowView;

			}
		}
}
