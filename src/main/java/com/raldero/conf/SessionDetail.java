/*
 * Shows one session, looked up in ConfHome.conf by the id in the SUB_PRIMARYKEY extra. It fills
 * the labels from conference-defined texts with English fallbacks and hides each row whose value
 * is empty. It lists the session's presentations sorted by order and opens PresentationDetail for
 * a tapped row. An agenda toggle stores or removes the session's presentations through DBAdapter.
 * onCreate, onResume and onClick all derive the toggle's selected state from the stored count by
 * the same rule, opening the adapter before each query and closing it after.
 */
package com.raldero.conf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvetia.miramobile.MapAct;
import com.evvetia.miramobile.MyAgenda;
import com.evvetia.miramobile.R;
import com.raldero.Constants.Constants;
import com.raldero.Constants.DBAdapter;
import com.raldero.json.conferenceDetail;
import com.raldero.models.conference;
import com.raldero.models.session;
import com.raldero.models.sessionpaper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;

public class SessionDetail extends Activity implements View.OnClickListener{
	Integer sessionId;
	session session ;
	TextView titleTextView, authorTextView, dateTextView, timeTextView;
	TextView roomTextView, descTextView, trackTextView, chairsLabel, sessionNumberTextView, roomLabel, trackLabel;
	ImageView roomIcon,imageButton;
	String sessionTitle, sessionDate, sessionTime, sessionDescription;
	ListView sessionPapers;
	protected int listViewTouchAction;
	/**
	 * Scratch holder that the list adapter's getView reassigns for each row it draws.
	 */
	sessionpaper press = new sessionpaper();
	HashMap<Object, Object> objects = new HashMap<Object, Object>();
	Context context = this;
	conferenceDetail conf;
	ConfHome confHomeActivity= new ConfHome();
	Set<String> set; ArrayList<String> list;
	Integer[] textViewIds = {R.id.sessionTitle, R.id.authorName, R.id.date,
			R.id.desc, R.id.room, R.id.time};
	Integer[] imageIds = {R.id.imaghome, R.id.imagagenda, R.id.imagsearch,
			R.id.imagprogram};
	/**
	 * One Intent reused for every presentation tap; each tap overwrites its extras before starting
	 * the screen.
	 */
	Intent presentationDetailIntent;
	ImageView selectpresentation;
	/**
	 * Opened and closed around each agenda query or change in onCreate, onClick and onResume.
	 */
	DBAdapter dba;
	
	
	/**
	 * OnCreate method
	 * @param Bundle savedInstanceState
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sessiondetail);
		dba = new DBAdapter(this);
		context = this;
		sessionNumberTextView = (TextView) findViewById(R.id.sessionNumber);
		titleTextView = (TextView) findViewById(R.id.sessionTitle);
		authorTextView = (TextView) findViewById(R.id.authorName);
		dateTextView = (TextView) findViewById(R.id.date);
		timeTextView = (TextView) findViewById(R.id.time);
		roomTextView = (TextView) findViewById(R.id.room);
		descTextView = (TextView) findViewById(R.id.desc);
		chairsLabel = (TextView) findViewById(R.id.chairsLabel);
		sessionPapers = (ListView) findViewById(R.id.sessionPapers);
		trackLabel = (TextView) findViewById(R.id.trackLabel);
		trackTextView = (TextView) findViewById(R.id.track);
		roomLabel = (TextView) findViewById(R.id.roomLabel);
		roomIcon = (ImageView) findViewById(R.id.roomIcon);
		presentationDetailIntent = new Intent(this, PresentationDetail.class);
		// All setup runs inside one try. Any exception stops the remaining steps, leaving later
		// views unfilled and listeners unset, and only prints the stack trace.
		try
		{
			conf = ConfHome.conf;
			// The first conference entry supplies the label texts and the enableChair switch used
			// below.
			conference conference = (com.raldero.models.conference) conf.conferenceData .get(0);
			initFooter();
			// getExtras returns null when the Intent has no extras, so this line then throws and
			// setup ends in the catch.
			sessionId = getIntent().getExtras().getInt(Constants.SUB_PRIMARYKEY);
			session = new session();
			session = (session) conf.sessionIdToSessionMapping.get(sessionId);
			sessionTitle = session.name;
			sessionDate = session.dayObject.name;
			sessionTime = session.displayTime;
			String strSessionChairs = "";
			
			selectpresentation = (ImageView) findViewById(R.id.selectpresentation);
			selectpresentation.setOnClickListener(this);			
			dba.open();
			// Toggle rule for a session with presentations: selected only when the stored count
			// equals the list size, so 4 of 4 stored is selected and 3 of 4 is not. For a session
			// with no presentations, it is selected when the stored count is exactly 1.
			if(session.presentations.size()>0)
			{
				if(session.presentations.size()==dba.getPresentationsCountBySession(session.sessionId,conf.id))
		    	{
		    		selectpresentation.setSelected(true);
		    	}else
		    	{
		    		selectpresentation.setSelected(false);
		    	}
			}
			else
			{
				if(dba.getPresentationsCountBySession(session.sessionId,conf.id)==1)
		    	{
		    		selectpresentation.setSelected(true);
		    	}else
		    	{
		    		selectpresentation.setSelected(false);
		    	}
				
			}
			dba.close();
			
			// The co-chair is appended only after a chair, giving "A, B". With no chair the string
			// stays empty even if a co-chair exists.
			if (session.chair != null)
			{
				strSessionChairs += session.chair.name;
				if (session.coChair != null)
				{
					strSessionChairs += ", " + session.coChair.name;
				}
			}
			
			// A conference-defined label replaces the English default only when it is non-empty;
			// the chair and room labels below follow the same pattern.
			if(conference.lblTrackName!=null && !conference.lblTrackName.equals(""))
			{
				trackLabel.setText(conference.lblTrackName);
			}
			else
			{
				trackLabel.setText("Track: ");
			}
			
			// Without a track description, both the label and the value are hidden, whatever label
			// text was set above.
			if(session.trackObject.trackDescription!=null && !session.trackObject.trackDescription.equals(""))
			{
				trackTextView.setText(session.trackObject.trackDescription);
			}
			else
			{
				trackLabel.setVisibility(View.GONE);
				trackTextView.setVisibility(View.GONE);
			}
			
			titleTextView.setText(Html.fromHtml(sessionTitle));
			if(conference.lblSessionNumber!=null && !conference.lblSessionNumber.equals(""))
			{
				TextView numlabel=(TextView) findViewById(R.id.numberLabel);
				numlabel.setText(conference.lblSessionNumber);
			}
			if(session.sessionNumber!=null && !session.sessionNumber.equals(""))
			{
				sessionNumberTextView.setText(session.sessionNumber);  
			}
			else
			{
				 sessionNumberTextView.setVisibility(View.GONE);  
				 findViewById(R.id.numberLabel).setVisibility(View.GONE);  
			}
			
			authorTextView.setText(strSessionChairs);
			// The chair row is hidden when the conference turns chairs off or no chair name was
			// built.
			if(conference.enableChair==false || strSessionChairs.equals("")){
				authorTextView.setVisibility(View.GONE);
                chairsLabel.setVisibility(View.GONE);
			}
			
			if(conference.lblChair!=null && !conference.lblChair.equals(""))
			{
				chairsLabel.setText(conference.lblChair);
			}
			else
			{
				chairsLabel.setText("Chair: ");
			}
			
			if(conference.lblRoom!=null && !conference.lblRoom.equals(""))
			{
				roomLabel.setText(conference.lblRoom);
			}
			else
			{
				roomLabel.setText("Room: ");
			}
			
			dateTextView.setText(sessionDate);
			timeTextView.setText(sessionTime);
			
			// The room row and its map icon appear only for a place with a non-empty name. Only
			// the icon opens the map.
			if(session.placeObject!=null)
			{
				if(session.placeObject.name!=null && !session.placeObject.name.equals(""))
				{
					roomTextView.setText(session.placeObject.name);
					roomIcon.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) 
						{
							Intent intent = new Intent(SessionDetail.this, MapAct.class);
							// The place's Y position goes under posHt and its X position under
							// posWt.
							intent.putExtra("posHt", session.placeObject.positionY);
							intent.putExtra("posWt", session.placeObject.positionX);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}});
				}
				else
				{
					roomLabel.setVisibility(View.GONE);
					roomTextView.setVisibility(View.GONE);
					roomIcon.setVisibility(View.GONE);
				}
			}
			else
			{
				roomLabel.setVisibility(View.GONE);
				roomTextView.setVisibility(View.GONE);
				roomIcon.setVisibility(View.GONE);
			}
			if(session.sessionDescription!=null && !session.sessionDescription.equals(""))
			{
				descTextView.setText(session.sessionDescription);
			}
			else
			{
				descTextView.setVisibility(View.GONE);
				findViewById(R.id.descLabel).setVisibility(View.GONE);
			}
			
			// Sorts session.presentations in place by ascending order. This list is part of the
			// shared conference data, so the new order stays there. The toggle checks above use
			// only its size, so sorting after them does not change their result.
			Collections.sort(session.presentations, new Comparator<Object>()
			{
				@Override
				public int compare(Object lhs, Object rhs)
				{
					sessionpaper first=(sessionpaper)lhs;
					sessionpaper second=(sessionpaper)rhs;
					// Compares instead of subtracting: order 2 against order 5 gives -1, so the
					// presentation with order 2 is listed first.
					return first.order > second.order ? 1 : first.order < second.order ? -1 : 0;
				}
			});
	
			sessionPapers.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,	int position, long id)
				{
					presentationDetailIntent.putExtra(Constants.PAPER, view.getId());
					// Both extras are written again on every tap, replacing the previous tap's
					// values on the reused Intent.
					presentationDetailIntent.putExtra(Constants.SESSION, true);
					startActivity(presentationDetailIntent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}

			});
			sessionPapers.setAdapter(new BaseAdapter()
			{
				@Override
				public long getItemId(int position)
				{
					return 0;
				}
	
				@Override
				public Object getItem(int position)
				{
					return null;
				}
	
				@Override
				public int getCount()
				{
					// Reads the list length live, so the row count follows the sorted list.
					return session.presentations.size();
	
				}
	
				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					if (convertView == null)
					{
						convertView = LayoutInflater.from(context).inflate(R.layout.presentaions_row, parent, false);
					}
					press = new sessionpaper();
					// Overwrites the shared press field on each call; after drawing, it holds the
					// last row drawn.
					press = (sessionpaper) session.presentations.get(position);
					if (press != null)
					{
						TextView textView;
						textView = (TextView) convertView.findViewById(R.id.textView4);
						textView.setText(Html.fromHtml(press.title));
						
						textView = (TextView) convertView.findViewById(R.id.textView1);
						// programNumber is set as plain text, while the title goes through
						// Html.fromHtml.
						textView.setText(press.programNumber);
						
						textView = (TextView) convertView.findViewById(R.id.presTime);
						// The time field is hidden when the presentation has no display time, and
						// shown again when a recycled row gets one that has.
						if (press.displayTime!= null){
							textView.setVisibility(View.VISIBLE);
							textView.setText(press.displayTime);} 
						else{
							textView.setVisibility(View.GONE);  
						}
						// the row id carries the presentation id for the click handler
						convertView.setId(press.pressId);
					}
					return convertView;
				}
			});
			
		} catch (Exception e)
		{e.printStackTrace();}
	}
	
	/**
	 * initFooter method
	 */
	private void initFooter()
	{
		for (int i = 0; i < imageIds.length; i++){
			
			imageButton = (ImageView) findViewById(imageIds[i]);
			imageButton.setOnClickListener(this);
		}
	}
	
	/**
	 *  (non-Javadoc)
	 * onClick
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 * @param view
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.imaghome:
			gohome(view);
			break;
		case R.id.imagprogram:
			goprogram(view);
			break;
		case R.id.imagagenda:
			goagenda(view);
			break;
		case R.id.imagsearch:
			gosearch(view);
			break;
		case R.id.selectpresentation:
			// Pressing the toggle flips the agenda state using the same tests as onCreate. When
			// every presentation is already stored, it removes the session and deselects.
			// Otherwise it stores all of them and selects, so 2 of 4 stored leads to addSession.
			dba.open();
			if(session.presentations.size()>0)
			{
				if(session.presentations.size()==dba.getPresentationsCountBySession(session.sessionId,conf.id)){
					selectpresentation.setSelected(false);
					dba.removeSession(sessionId, conf.id);
				}
				else
				{
					selectpresentation.setSelected(true);
					dba.addSession(session.presentations, sessionId, conf.id);		
				}
			}
			else
			{
				// With no presentations, a stored count of 1 counts as on, and a press removes it.
				// Otherwise addSession is called with the empty presentation list.
				if(dba.getPresentationsCountBySession(session.sessionId,conf.id)==1)
		    	{
		    		selectpresentation.setSelected(false);
					dba.removeSession(sessionId, conf.id);
		    	}else
		    	{
		    		selectpresentation.setSelected(true);
		    		 ArrayList<sessionpaper> pressObject=new ArrayList<sessionpaper>();
		    		sessionpaper spaper=new sessionpaper();
		    		spaper.pressId=0;
					dba.addSession(session.presentations, sessionId, conf.id);	
		    	}
			}
			// Closed only on the toggle path; the other cases never open the adapter.
			dba.close();
			break;
		default:
		}
	}
	
	/**
	 * gohome method
	 * @param view
	 */
	public void gohome(View view){
		  Intent i=new Intent(this ,ConfHome.class);
		  // CLEAR_TOP finishes any screens above an existing ConfHome in the task instead of
		  // stacking a new home screen on top of them.
		  i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	      startActivity(i);
	      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); 	    
	   }
	
	
	/**
	 * gosearch method
	 * @param view
	 */
	public void gosearch(View view){
		  Intent i=new Intent(this,Search.class);
	      startActivity(i);
	      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	   }
	
	
	/**
	 * goagenda method
	 * @param view
	 */
	public void goagenda(View view){
		  Intent i=new Intent(this,MyAgenda.class);
	      startActivity(i);
	      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	   }
	
	
	/**
	 * goprogram method
	 * @param view
	 */
	public void goprogram(View view){
	  Intent i=new Intent(this,SessionTypes.class);
	      startActivity(i);
	      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	   }
	
	/**
	 * onBackPressed method
	 */
	@Override
	public void onBackPressed()
	{
		// Back plays the reverse slide of the forward navigations.
		super.onBackPressed();  
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); 
	}


	/**
	 * Reads the stored state again on every return, so agenda changes made on other screens are
	 * reflected in the toggle. When setup stopped before the toggle was found, there is none.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (selectpresentation == null) return;
		dba.open();
		if(session.presentations.size()>0)
		{
			if(session.presentations.size()==dba.getPresentationsCountBySession(session.sessionId,conf.id)){
				selectpresentation.setSelected(true);
			}
			else
			{
				selectpresentation.setSelected(false);
				
			}
		}
		else
		{
			if(dba.getPresentationsCountBySession(session.sessionId,conf.id)==1)
	    	{
	    		selectpresentation.setSelected(true);
	    	}else
	    	{
	    		selectpresentation.setSelected(false);
	    	}
			
		}
		dba.close();
	}
	
}
