/*
 * Shows the conference's sessions one day at a time, with one button for each weekday the data
 * uses. onCreate reads the shared conferenceDetail from ConfHome.conf, sorts its days by dayIndex,
 * reveals one button per day and fills the list for the earliest day. onClick switches days by
 * calling setListView again. setListView rebuilds the sessions list that both SessionListAdapter
 * and the item-click listener index by position, and tapping a row opens SessionDetail with that
 * session's id.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.raldero.Constants.Constants;
import com.raldero.conf.ConfHome;
import com.raldero.conf.Search;
import com.raldero.conf.SessionDetail;
import com.raldero.conf.SessionTypes;
import com.raldero.json.conferenceDetail;
import com.raldero.models.conference;
import com.raldero.models.day;
import com.raldero.models.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class CallenderAct extends Activity implements View.OnClickListener
{

	/**
	 * Set when the intent carries IS_FROM_HOME; gohome then finishes this screen instead of
	 * starting ConfHome.
	 */
	public Boolean isFromHome=false;

	
	/**
	 * Holds the sessions of the day currently shown; setListView rebuilds it, and the adapter and
	 * click listener both read it by list position.
	 */
	ArrayList<session> sessions=new ArrayList<session>();


	Button sundayButton;
	Button mondayButton;
	Button tuesdayButton;
	Button wednesdayButton;
	Button thursdayButton;
	Button fridayButton;
	Button saturdayButton;
	conferenceDetail conf;
	conference conference;
	ListView sessionlist;
	Context context;
	

/**
 * Replaced in onCreate by conf.sessionIdToSessionMapping, so the empty map created here is only an
 * initial value.
 */
HashMap<Object, Object> objects = new HashMap<Object, Object>();

	public void onCreate(Bundle savedInstanceState)
	{
		// Any exception during setup, including a null ConfHome.conf, is printed and swallowed,
		// which leaves the screen partly built.
		try{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_callender);

		
		 context = this;

		sundayButton = (Button)findViewById(R.id.sun_button);
		mondayButton = (Button)findViewById(R.id.mon_button);
		tuesdayButton= (Button)findViewById(R.id.tue_button);
		wednesdayButton = (Button)findViewById(R.id.wed_button);
		thursdayButton = (Button)findViewById(R.id.thur_button);
		fridayButton = (Button)findViewById(R.id.fri_button);
		saturdayButton = (Button)findViewById(R.id.sat_button);
		
		// All seven buttons start hidden; the loop below reveals only those for days present in
		// the data.
		sundayButton.setVisibility(View.GONE);
		mondayButton.setVisibility(View.GONE);
		tuesdayButton.setVisibility(View.GONE);
		wednesdayButton.setVisibility(View.GONE);
		thursdayButton.setVisibility(View.GONE);
		fridayButton.setVisibility(View.GONE);
		saturdayButton.setVisibility(View.GONE);
		
		
		sundayButton.setOnClickListener(this);		
		mondayButton.setOnClickListener(this);
		tuesdayButton.setOnClickListener(this);
		wednesdayButton.setOnClickListener(this);
		thursdayButton.setOnClickListener(this);
		fridayButton.setOnClickListener(this);
		saturdayButton.setOnClickListener(this);
		
		
		
		
		conf = ConfHome.conf;
		// Only the first conference record is read, and its enableEventTrack flag decides whether
		// track labels show.
		conference=(conference) conf.conferenceData.get(0);
		
		objects=conf.sessionIdToSessionMapping;
		
		ArrayList<day> list =new ArrayList<day>();
		
		// Days are collected in the map's iteration order, which is why they are sorted below.
		for (Map.Entry<Object, Object> entry1 : conf.dayIdToDayMapping.entrySet()) {
				
			day d=new day();
	
			d=(day) entry1.getValue();
			list.add(d);
		}
		
		
	
		
		if(getIntent().hasExtra("IS_FROM_HOME"))
		{
			isFromHome=true;
		}
		

		 // After sorting by dayIndex, list.get(0) is the earliest day, which is shown first and
		 // marked selected.
		 Collections.sort(list, new Comparator<day>() {

					public int compare(final day object1, final day object2) {
					    return object1.dayIndex.compareTo(object2.dayIndex);	        
					}
				} );
		
		 if(list.size()>0){
			 // setListView takes 1 to 7 while dayIndex is one lower, and dayIndex 0 matches the
			 // Sunday button. So a first dayIndex of 1 becomes setListView(2), the Monday list.
			 setListView(list.get(0).dayIndex+1);
		 }

			 // show one button per conference day; the earliest day starts selected
			 Integer i=0;
			 // i counts passes so that only the first, earliest day's button is selected. A
			 // dayIndex outside 0 to 6 matches no case and shows no button, but it still uses up
			 // the first pass.
			 for(day x :list){
				 
				 switch(x.dayIndex+1){
				 
				 case 1:
					 sundayButton.setVisibility(View.VISIBLE);
					 if(i==0){
						 sundayButton.setSelected(true);
					 }
					 break;
				 case 2:
					 mondayButton.setVisibility(View.VISIBLE);
					 if(i==0){
						 mondayButton.setSelected(true);
					 }
					 break;
				 case 3:
					 tuesdayButton.setVisibility(View.VISIBLE);
					 if(i==0){
						 tuesdayButton.setSelected(true);
					 }
					 break;
				 case 4:
					 wednesdayButton.setVisibility(View.VISIBLE);
					 if(i==0){
						 wednesdayButton.setSelected(true);
					 }
					 break;
				 case 5:
					 thursdayButton.setVisibility(View.VISIBLE);
					 if(i==0){
						 thursdayButton.setSelected(true);
					 }
					 break;
				 case 6:
					 fridayButton.setVisibility(View.VISIBLE);
					 if(i==0){
						 fridayButton.setSelected(true);
					 }
					 break;
				 case 7:
					 saturdayButton.setVisibility(View.VISIBLE);
					 if(i==0){
						 saturdayButton.setSelected(true);
					 }
					 break;
				 
				 }
				 i++;
				 
			 }
	
		 
			 

		 // This relies on setListView having run above to assign sessionlist. With no days it is
		 // still null here, and the resulting exception is caught by the outer handler.
		 sessionlist.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() 
			{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
				{

					Intent intent=new Intent(CallenderAct.this, SessionDetail.class);
					// position indexes sessions; this matches the rows because the adapter reads
					// the same list.
					intent.putExtra(Constants.SUB_PRIMARYKEY,sessions.get(position).sessionId);
					startActivity(intent);
						overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				
				}
	
			});		
		 
		}catch(Exception ex){ex.printStackTrace();}
	}

	/**
	 * dayId runs 1 to 7, one above the stored dayIndex, so dayId 3 keeps sessions whose
	 * dayObject.dayIndex is 2. The list is cleared first so that switching days does not append to
	 * the previous day's sessions.
	 */
	public void setListView(Integer dayId)
	{
		if(sessions.size()>0){
			sessions.clear();
		}
		
		
		 for (Map.Entry<Object, Object> entry : objects.entrySet()) 
		{
			
			session ses=new session();	
			
			ses=(session) entry.getValue();
			
			// Sessions with no day object or no day index are left out of every day's list. Kept
			// sessions are added in the map's iteration order, and no sort by time is applied
			// here.
			if((ses.dayObject!=null) &&(ses!=null) && ((ses.dayObject.dayIndex!=null) && (ses.dayObject.dayIndex==(dayId-1)))){
			sessions.add(ses);
			}
		}
		
	
		sessionlist = (ListView) findViewById(R.id.sessionlist);                                               
		// A new adapter is set on each call, so the list redraws from the rebuilt sessions list.
		sessionlist.setAdapter(new SessionListAdapter(this));

	}





	public void onLowMemory () {
		super.onLowMemory();
	}


	public void gohome(View v) {

		Intent i = new Intent(this, ConfHome.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// As in AuthlistAct, opening from home means finishing returns to the previous screen
		// rather than launching ConfHome with CLEAR_TOP.
		if(isFromHome){
			super.onBackPressed();
			 overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);

		}else{
			startActivity(i);
		 overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);

		}
	}

	public void gosearch(View v) {

		Intent i = new Intent(this,Search.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}

	public void goagenda(View v) {

		Intent i = new Intent(this,MyAgenda.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}

	public void goprogram(View v) {

		Intent i = new Intent(this,SessionTypes.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}



	@Override
	public void onBackPressed() {super.onBackPressed();
	overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}

	public class SessionListAdapter extends BaseAdapter {


		private Context mContext;

		public SessionListAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return sessions.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		// create a new View for each item referenced by the Adapter
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Each call inflates a new row, and convertView is not reused.
			View rowView = inflater.inflate(R.layout.callenderlistlayout, parent, false);
			TextView sessionTypeLabel = (TextView) rowView.findViewById(R.id.sesslabel);
			TextView sessionDateLabel = (TextView) rowView.findViewById(R.id.sessdate);
			TextView sessionTimeLabel = (TextView) rowView.findViewById(R.id.sesstime);
			TextView sessionCodeLabel = (TextView) rowView.findViewById(R.id.sesscode);
			TextView sessionTitleLabel = (TextView) rowView.findViewById(R.id.sesstitle);
			TextView sessionPlaceLabel =(TextView) rowView.findViewById(R.id.sessplace);
			TextView sessTrackLabel =(TextView) rowView.findViewById(R.id.sessTrack);
			// placeObject is read without a null check, so every session shown must have a place.
			// dayObject, read below, is non-null because setListView filtered on it.
			sessionPlaceLabel.setText(sessions.get(position).placeObject.name);

			sessionTypeLabel.setText(sessions.get(position).sessionType);
			sessionCodeLabel.setText(sessions.get(position).sessionNumber);
			

			// The track label shows only when the session has a track object, its trackId is above
			// 0 and enableEventTrack is true. A null flag hides it, and a trackId of 0 also blanks
			// the text.
			if(sessions.get(position).trackObject!=null)
			{
				sessTrackLabel.setText(sessions.get(position).trackId>0 ? sessions.get(position).trackObject.trackDescription : "");
								
				 if(conference.enableEventTrack!=null){						  
					 if((sessions.get(position).trackId>0)	&& conference.enableEventTrack==true) {
						 sessTrackLabel.setVisibility(View.VISIBLE);
					 }else{
						 sessTrackLabel.setVisibility(View.GONE);
					 }
				 }else{
					 sessTrackLabel.setVisibility(View.GONE);
				}
			}else
			{
				sessTrackLabel.setVisibility(View.GONE);
			}
			
			
			// The code label is hidden when sessionNumber is null or empty, so no blank gap is
			// left.
			if(sessions.get(position).sessionNumber!=null && !sessions.get(position).sessionNumber.equals(""))
			{
				sessionCodeLabel.setVisibility(View.VISIBLE);
			}
			else
			{
				sessionCodeLabel.setVisibility(View.GONE);
			}
			sessionTitleLabel.setText(sessions.get(position).name);
			sessionDateLabel.setText(sessions.get(position).dayObject.name);
			
			
			sessionTimeLabel.setText(sessions.get(position).displayTime);
			
			return rowView;

		}
	}

	@Override
	public void onClick(View v) {

		// Clearing every button first keeps exactly one selected: the one set in the matching case
		// below.
		sundayButton.setSelected(false);
		mondayButton.setSelected(false);
		tuesdayButton.setSelected(false);
		wednesdayButton.setSelected(false);
		thursdayButton.setSelected(false);
		fridayButton.setSelected(false);
		saturdayButton.setSelected(false);
		switch(v.getId()){

		case R.id.sun_button:
			// Each button passes its 1 to 7 day number, matching the dayIndex+1 mapping onCreate
			// uses to reveal the buttons.
			setListView(1);
			sundayButton.setSelected(true);
			break;
		case R.id.mon_button:
			setListView(2);	
			mondayButton.setSelected(true);
			break;
		case R.id.tue_button:
			setListView(3);
			tuesdayButton.setSelected(true);
			break;
		case R.id.wed_button:
			setListView(4);
			wednesdayButton.setSelected(true);
			break;
		case R.id.thur_button:
			setListView(5);
			thursdayButton.setSelected(true);
			break;
		case R.id.fri_button:
			setListView(6);
			fridayButton.setSelected(true);
			break;
		case R.id.sat_button:
			setListView(7);
			saturdayButton.setSelected(true);
			break;
		}
	}

}
