/*
 * Shows one conference day of the user's saved agenda as a timetable: a column of time labels
 * beside blocks placed by start time, with arrows to step between days. The day list comes from
 * ConfHome.conf, and onResume and the arrows call setAgendaLayout and setTimeLayout for the day at
 * nxtprevTag. setAgendaLayout reads the saved entries through DBAdapter and turns each session or
 * paper time range into a vertical offset and height by walking the shared 5-minute timeArray. It
 * also records overlaps in agendaLayoutSetting, which rearrangeViews reads to size each block's
 * width and left margin; rearrangeViews is posted after drawing and again when the window gains
 * focus.
 */
package com.evvetia.miramobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldero.Constants.Constants;
import com.raldero.Constants.DBAdapter;
import com.raldero.conf.ConfHome;
import com.raldero.conf.PresentationDetail;
import com.raldero.conf.Search;
import com.raldero.conf.SessionDetail;
import com.raldero.conf.SessionTypes;
import com.raldero.json.conferenceDetail;
import com.raldero.models.Agenda;
import com.raldero.models.AgendaLayoutSettings;
import com.raldero.models.agendapresentation;
import com.raldero.models.agendasession;
import com.raldero.models.day;
import com.raldero.models.session;
import com.raldero.models.sessionpaper;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class MyAgenda extends Activity implements View.OnClickListener {

		 	
		/**
		 * Pixel sizes set from screen density in onCreate. TIME_VIEW_HEIGHT is the height of one
		 * 5-minute row, so block offsets and heights are multiples of it, and TIME_VIEW_WIDTH is
		 * subtracted from the screen width to get the block area.
		 */
		private Integer TIME_VIEW_WIDTH = 100;
	    private Integer AGENDA_VIEW_WIDTH = 100;
	    private Integer TIME_VIEW_HEIGHT = 25;
	   
	    int start=7, end=23;
	    TextView daysTv;
	    Context context = this;
	    RelativeLayout drawLayout;    
	    LinearLayout timeLayout;
	    Button clearAgenda; 
	    ImageView leftbutton, rightbutton;
	    /**
	     * Replaced in onCreate by the list reference conf.daysArray; nxtprevTag indexes into it.
	     */
	    ArrayList<day> days = new ArrayList<day>(); 
	    int totalWidth,agendaBlockWidth,agendaBlockWidthSize;
	   	/**
	   	 * One entry per block placed by setAgendaLayout, matched to views by presId, with the
	   	 * column count (width) and column index (leftMargin) that rearrangeViews reads. It is
	   	 * cleared at the start of each draw that finds saved entries.
	   	 */
	   	ArrayList<AgendaLayoutSettings> agendaLayoutSetting = new ArrayList<AgendaLayoutSettings>();
	   	int totalIntersect;
	    Boolean isFromHome = false;
	    /**
	     * Holds 192 strings from "07:00" to "22:55" in 5-minute steps and is filled once in
	     * onCreate. Day bounds and block times are matched against these by exact string equality,
	     * so a time off the 5-minute grid or outside this range is never found.
	     */
	    ArrayList<String> timeArray = new ArrayList<String>();
	    conferenceDetail conf;
	    /**
	     * Index in days of the day on screen; only the arrow buttons change it.
	     */
	    int nxtprevTag=0;

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	    	// Any exception during setup is only printed. For example, an empty day list makes
	    	// days.get(0) throw below, which leaves the date label unset while onResume still
	    	// runs.
	    	try{
	          super.onCreate(savedInstanceState);
	          setContentView(R.layout.my_agenda);
	       
	         
	            conf = ConfHome.conf;
	           
	            DisplayMetrics metrics = new DisplayMetrics();
	            getWindowManager().getDefaultDisplay().getMetrics(metrics);
	            // These are raw pixel sizes for layout params. Densities not listed scale the
	            // XXHIGH sizes by their dpi.
	            switch(metrics.densityDpi){
	           	case DisplayMetrics.DENSITY_LOW:
	                TIME_VIEW_WIDTH = 50;
	                AGENDA_VIEW_WIDTH = 50;
	                TIME_VIEW_HEIGHT = 25;
	               
	                break;
	           case DisplayMetrics.DENSITY_MEDIUM:
	                TIME_VIEW_WIDTH = 75;
	                AGENDA_VIEW_WIDTH = 75;
	                TIME_VIEW_HEIGHT = 35;
	               
	                break;
	           case DisplayMetrics.DENSITY_HIGH:
	                TIME_VIEW_WIDTH = 100;
	                AGENDA_VIEW_WIDTH = 100;
	                TIME_VIEW_HEIGHT = 40;
	               
	                break;
	           case DisplayMetrics.DENSITY_XHIGH:
	                TIME_VIEW_WIDTH = 150;
	                AGENDA_VIEW_WIDTH = 150;
	                TIME_VIEW_HEIGHT = 50;
	               
	                break;
	           case DisplayMetrics.DENSITY_XXHIGH:
	                TIME_VIEW_WIDTH = 200;
	                AGENDA_VIEW_WIDTH = 200;
	                TIME_VIEW_HEIGHT = 100;
	               
	                break;
	           default:
	                // Example: 420 dpi gives 200*420/480 = 175 px wide and 100*420/480 = 87 px
	                // tall, using integer division.
	                TIME_VIEW_WIDTH = 200 * metrics.densityDpi / DisplayMetrics.DENSITY_XXHIGH;
	                AGENDA_VIEW_WIDTH = 200 * metrics.densityDpi / DisplayMetrics.DENSITY_XXHIGH;
	                TIME_VIEW_HEIGHT = 100 * metrics.densityDpi / DisplayMetrics.DENSITY_XXHIGH;
	             
	         	}
	           /* Time Array*/
	            loadTimeArray();            
	            drawLayout = (RelativeLayout)findViewById(R.id.drawLayout);
	            timeLayout=(LinearLayout)findViewById(R.id.timeLayout);
	            clearAgenda = (Button)findViewById(R.id.clearAgenda);
	            clearAgenda.setOnClickListener(this);
	            // The mere presence of this extra counts, whatever its value; gohome then returns
	            // by back navigation instead of starting ConfHome.
	            if(getIntent().hasExtra("IS_FROM_HOME"))
	          	  isFromHome=true;
	            days = conf.daysArray;
	            daysTv=(TextView)findViewById(R.id.dateTextView);
	            leftbutton=(ImageView)findViewById(R.id.leftbutton);
	            rightbutton=(ImageView)findViewById(R.id.rightbutton);
	            leftbutton.setOnClickListener(this);
	            rightbutton.setOnClickListener(this);
	            // This order matters: setOnClickListener makes a view clickable, so
	            // setClickable(false) must come after it for the left arrow to start disabled on
	            // day 0. An alpha of 75 out of 255 dims it.
	            leftbutton.setAlpha(75);
	            leftbutton.setClickable(false);
	            // A single day is also the last, so the right arrow starts disabled as well.
	            if(days.size()==1){
	                rightbutton.setAlpha(75);
	                rightbutton.setClickable(false);
	            }
	            daysTv.setText(days.get(nxtprevTag).name);
	            
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    }
	        
	    @Override
	    protected void onResume() {
	     	  // Redraws from the database on every resume, so the view reflects entries saved
	     	  // since the last draw.
	     	  super.onResume();
	     	  Log.d("onResume", "onResume");
	       	   loadAgenda();  
	    }
	    
	    
	    /**
	     * Does nothing when the day list is empty.
	     */
	    void loadAgenda(){ 
	    	 if(days.size()>0){          	  		        	 	
		    	 // Draws the day at nxtprevTag, the day that daysTv names.
		    	 setAgendaLayout(days.get(nxtprevTag).dayIndex);          	  	
		 	     setTimeLayout(days.get(nxtprevTag).dayIndex);          	  	    
		     }
	    }
	    /**
	     * home-button method
	     * @param v
	     */
	    public void gohome(View v){    	
	    	// Built in both branches but started only when this screen was not opened from home.
	    	// CLEAR_TOP brings an existing ConfHome to the top and finishes the activities above
	    	// it.
	    	Intent i = new Intent(this, ConfHome.class);	    	
	    	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	    	
	    	if(isFromHome)
	    	{ 
	    	    
	    	    // Calls Activity's back handling directly rather than this class's override, then
	    	    // sets the same reverse slide that onBackPressed sets.
	    	    super.onBackPressed();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	    	}
	    	else
	    	{
	    		startActivity(i); 
	    	    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	    	} 
	    }
	    /**
	     * search-button method
	     * @param v
	     */
	    public void gosearch(View v){
	     	 Intent i = new Intent(this,  Search.class);
	     	 startActivity(i); 
	         overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	    }
	    /**
	     * agenda-button method
	     * @param v
	     */
	    public void goagenda(View v){
	    }
	    /**
	     * program-button method
	     * @param v
	     */
	    public void goprogram(View v){
	     	Intent i = new Intent(this, SessionTypes.class);
	     	startActivity(i); 
	     	overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	    }
	    
	    /**
	     * Turns a paper's time range such as "9:30 - 10:15" into an agendapresentation with start
	     * "09:30" and end "10:15". It uses the paper's presentationTime or, when that is null, its
	     * session's time. It returns null when start and end are equal, so zero-length entries are
	     * not drawn. The range must hold a '-' and each side a ':'; otherwise reading index 1
	     * throws ArrayIndexOutOfBoundsException, which setAgendaLayout does not catch.
	     */
	    public agendapresentation parsePressTimeAndConstructAgendaObject(sessionpaper presentation){
			String presTime[] = null;			
			if(presentation.presentationTime != null){
				presTime = new String[presentation.presentationTime.split("-").length];
				presTime = presentation.presentationTime.split("-");
			}
			else{
				presTime = new String[presentation.sessionObject.time.split("-").length];
				presTime = presentation.sessionObject.time.split("-");
			}
				
			if(presTime != null){
				String presStartTime = presTime[0].toString().trim();
				String presEndTime   = presTime[1].toString().trim();
				String time1_splitted[] = new String[presStartTime.split(":").length];
				String time2_splitted[] = new String[presEndTime.split(":").length];
				 
				time1_splitted = presStartTime.split(":");
				time2_splitted = presEndTime.split(":");
				// Pads a one-digit hour so times match timeArray's "HH:MM" form: "9" becomes "09",
				// while "09" and "10" contain a 0 and stay as written. Minutes are kept as
				// written, so "9:5" would become "09:5" and match nothing.
				String startHour =  Integer.parseInt(time1_splitted[0].toString().trim())<10 && !time1_splitted[0].toString().contains("0") ? "0"+time1_splitted[0].toString().trim() : time1_splitted[0].toString().trim();                
			    String startMin =  time1_splitted[1].toString().trim();				 
			    presStartTime  = startHour+":"+startMin;
			    
			    String endHour = Integer.parseInt(time2_splitted[0].toString().trim())<10 && !time2_splitted[0].toString().contains("0") ? "0"+time2_splitted[0].toString().trim() : time2_splitted[0].toString().trim();
			    String endMin =  time2_splitted[1].toString().trim();
			    presEndTime = endHour+":"+endMin;
			    
			    // Equal start and end fall through to the null return.
			    if(!startHour.equals(endHour) || !startMin.equals(endMin) ){
			    	
			    	agendapresentation agndapresentation = new agendapresentation();	    	
			    	agndapresentation.presentationName = presentation.title;
			    	agndapresentation.presentationStartTime = presStartTime;
			    	agndapresentation.presentationEndTime = presEndTime;
			    	// The day comes from the paper's session, and setAgendaLayout compares it with
			    	// the day being drawn.
			    	agndapresentation.dayId = presentation.sessionObject.dayObject.dayIndex;		    	
			    	agndapresentation.presId = presentation.pressId;
			    	// This flag makes the drawn block carry tag 1, which opens PresentationDetail.
			    	agndapresentation.presentation = true;
			    	return agndapresentation;
			    }	
				 
				
			}
			return null;
		 }
	    
	    /**
	     * Session counterpart of the method above. A null time returns null; otherwise the same
	     * splitting, padding and zero-length check apply, and the result carries the session id in
	     * presId with session set.
	     */
	    public agendasession parseSessTimeAndConstructAgendaObject(session sessionobj){
			String presTime[] = null;
			if(sessionobj.time != null){
				presTime = new String[sessionobj.time.split("-").length];
				presTime = sessionobj.time.split("-");
			}
				
			if(presTime != null){
				
				String presStartTime = presTime[0].toString().trim();
				String presEndTime   = presTime[1].toString().trim();
				String time1_splitted[] = new String[presStartTime.split(":").length];
				String time2_splitted[] = new String[presEndTime.split(":").length];
				time1_splitted = presStartTime.split(":");
				time2_splitted = presEndTime.split(":");
				String startHour =  Integer.parseInt(time1_splitted[0].toString().trim())<10 && !time1_splitted[0].toString().contains("0") ? "0"+time1_splitted[0].toString().trim() : time1_splitted[0].toString().trim();                
			    String startMin =  time1_splitted[1].toString().trim();				 
			    presStartTime  = startHour+":"+startMin;
			    
			    String endHour = Integer.parseInt(time2_splitted[0].toString().trim())<10 && !time2_splitted[0].toString().contains("0") ? "0"+time2_splitted[0].toString().trim() : time2_splitted[0].toString().trim();
			    String endMin =  time2_splitted[1].toString().trim();
			    presEndTime = endHour+":"+endMin;
	           
			    if(!startHour.equals(endHour) || !startMin.equals(endMin) ){		    	
			    	agendasession agndapresentation = new agendasession();
			    	agndapresentation.sessionName = sessionobj.name;
			    	
			    	agndapresentation.sessionStartTime = presStartTime;
			    	agndapresentation.sessionEndTime = presEndTime;
			    	agndapresentation.dayId = sessionobj.dayObject.dayIndex;
			    	agndapresentation.presId = sessionobj.sessionId;
			    	agndapresentation.session = true;
			    	return agndapresentation;
			    }	
				 
				
			}
			return null;
		 }
	    
	    
	    
	    
	    /**
	     * Adds twelve entries per hour for hours 7 to 22, 16*12 = 192 in all; the locals hide the
	     * start and end fields. Example: i=9, j=1 gives "09:05", and i=14, j=11 gives "14:55".
	     */
	    private void loadTimeArray(){
	    	int start=7, end=22, Increment=5;
	    	for (int i=start;i<=end;i++){  
	    		timeArray.add((i<10 ? ("0"+i) : i)+":"+"00");
		        for(int j=1;j<=11;j++){
		        	timeArray.add((i<10 ? ("0"+i) : i)+":"+(j*Increment <10 ? ("0"+(j*Increment)) : (j*Increment)));
		        }
	        }   	
	    }
	    /**
	     * Sets yStartHour, yEndHour and height in pixels by counting 5-minute rows in timeArray
	     * from the day's start. inc counts rows after the day's start up to the block's start and
	     * then keeps counting through the block. height adds one row per slot from start to end
	     * inclusive, and one row is taken off at the end.
	     */
	    public agendapresentation getFullAgendaDetails(agendapresentation agenda){
    		int height = 0;
    		double y=-1;
    		int flagPressTime=0, inc = 0;
    		double start=0, end=0;
    		day d= new day();
    		d.dayIndex = agenda.dayId;
    		// indexOf compares with equals, so this lookup finds the day only as far as day.equals
    		// matches a probe that carries just dayIndex. With no match the agenda is returned
    		// with its position fields untouched.
    		int index = days.indexOf(d);
    		day newday = new day();
    		agendapresentation agendaPres = agenda;
    	  	if(index >= 0){  
    	  		newday = days.get(index);    	  		
    	  		// Example with day start "08:00", block "08:30"-"09:00" and a 40 px row: rows
    	  		// "08:05" to "08:30" raise inc to 6, so start = 240. The seven slots 08:30 to
    	  		// 09:00 add 280 to height, and y at "09:00" is 520. The result is yStartHour 240,
    	  		// height 280-40 = 240 and yEndHour 520, one row past the block's bottom at 480.
    	  		for(String timeString: timeArray){    	  					      	  		
    	  			if(newday.startTime.equals(timeString)){    	  				 
    	  				 y = 0;    	  				
    	  			}else if(y==0 && flagPressTime != 1){    	  				
    	  				inc++;    	  				
    	  			}
    	  			Log.d("agenda.presentationStartTime", agenda.presentationStartTime+"=>"+newday.startTime+"=>"+timeString);
    	  			// A start time not on the 5-minute grid never matches, so height stays 0 and
    	  			// ends as -TIME_VIEW_HEIGHT with yStartHour 0.
    	  			if(agenda.presentationStartTime.equals(timeString)){     	  				 
    	  				y = TIME_VIEW_HEIGHT * inc;
    	  				start = y;
    	  				flagPressTime = 1;
    	  				inc +=1;
    	  			}
    	  			// This runs in the same pass as the start match, so the start slot itself is
    	  			// counted in height.
    	  			if(flagPressTime == 1){
    	  				height +=TIME_VIEW_HEIGHT;
    	  				y = TIME_VIEW_HEIGHT * inc;
    	  				inc +=1;
    	  			}
    	  			// If the end never matches, the flag stays 1, so height grows through "22:55"
    	  			// and yEndHour stays 0.
    	  			if(agenda.presentationEndTime.equals(timeString)){
    	  				end = y;
    	  				flagPressTime = 0;
    	  			}
    	  			Log.d("agenda.presentationEndTime", agenda.presentationEndTime+"=>"+newday.endTime+"=>"+timeString);
    	  		}
    	  		agendaPres.yStartHour = (float)start;
    	  		agendaPres.yEndHour = (float)end;
    	  		// Taking off the row added for the end slot leaves (end - start)/5 minutes of
    	  		// rows.
    	  		agendaPres.height = height - TIME_VIEW_HEIGHT;
    	  		return agendaPres;
    	  	}
    		return agendaPres;    		
    	}
	    
	    /**
	     * Uses the same row counting as getFullAgendaDetails, applied to sessionStartTime and
	     * sessionEndTime.
	     */
	    public agendasession getFullSessionAgendaDetails(agendasession agenda){
    		int height = 0;
    		double y=-1;
    		int flagPressTime=0, inc = 0;
    		double start=0, end=0;
    		day d= new day();
    		d.dayIndex = agenda.dayId;
    		int index = days.indexOf(d);
    		day newday = new day();
    		agendasession agendaSess = agenda;
    	  	if(index >= 0){  
    	  		newday = days.get(index);    	  		
    	  		for(String timeString: timeArray){    	  					      	  		
    	  			if(newday.startTime.equals(timeString)){    	  				 
    	  				 y = 0;    	  				
    	  			}else if(y==0 && flagPressTime != 1){    	  				
    	  				inc++;    	  				
    	  			}
    	  			if(agenda.sessionStartTime.equals(timeString)){    	  				 
    	  				y = TIME_VIEW_HEIGHT * inc;
    	  				start = y;
    	  				flagPressTime = 1;
    	  				inc +=1;
    	  			}
    	  			if(flagPressTime == 1){
    	  				height +=TIME_VIEW_HEIGHT;
    	  				y = TIME_VIEW_HEIGHT * inc;
    	  				inc +=1;
    	  			}
    	  			if(agenda.sessionEndTime.equals(timeString)){
    	  				end = y;
    	  				flagPressTime = 0;
    	  			}
    	  		}
    	  		agendaSess.yStartHour = (float)start;
    	  		agendaSess.yEndHour = (float)end;
    	  		agendaSess.height = height - TIME_VIEW_HEIGHT;
    	  		return agendaSess;
    	  	}
    		return agendaSess;    		
    	}
	    
	    /**
	     * Fills timeLayout with one TIME_VIEW_HEIGHT row per timeArray entry from the day's
	     * startTime through its endTime, so each label row lines up with the 5-minute rows used to
	     * place blocks. An unknown day leaves the old labels in place.
	     */
	    public void setTimeLayout(int dayId){
	    	day d = new day();
	    	d.dayIndex = dayId;
	    	int index = days.indexOf(d);
	    	if(index >= 0){
	    		d = new day();
	    		d = days.get(index);
	    		 /* time array */
	    		int i = 0;
	    		boolean flag = false;
	    		timeLayout.removeAllViews();
	    		for(String timeString: timeArray){
	    			
	    			if(d.startTime.equals(timeString)){
	    				flag = true;
	    			}
	    			
	    			if(flag){
	    				TextView tv = new TextView(context);
	    				// i counts every timeArray entry, not just shown rows, so ids and the
	    				// visibility test depend on absolute position; "07:00" would get 1200.
	    				tv.setId(i+1200);
	    				String timeArr[] = new String[timeString.split(":").length];
	    				timeArr = timeString.split(":");
	    				int hour = Integer.parseInt(timeArr[0]);
	    				String min=timeArr[1];
	    				// Converts to 12-hour text: "13:30" shows as "1:30 PM", "12:05" as "12:05
	    				// PM", and "09:00" as "9:00 AM".
	    				tv.setText(hour > 12 ? String.valueOf(hour-12)+":"+min+" PM" : hour == 12 ? "12:"+min+" PM" : String.valueOf(hour)+":"+min+" AM");
	    				tv.setBackgroundColor(Color.WHITE);
	    				tv.setTextColor(getResources().getColor(R.color.headBlue));		    
	    				tv.setLayoutParams(new LinearLayout.LayoutParams(TIME_VIEW_WIDTH,TIME_VIEW_HEIGHT));
	    				
	    				// Every row keeps its space, but only every sixth entry is visible. Since
	    				// each hour has twelve entries counted from index 0, the visible labels
	    				// are the :00 and :30 ones.
	    				if(i>0 && i%6!=0){
	    					tv.setVisibility(View.INVISIBLE);
	    				}
	    				
	    				timeLayout.addView(tv);

	    			}
	    			// Cleared after the row is added, so the end time gets a row too.
	    			if(d.endTime.equals(timeString))
	    				flag = false;
	    			i++;
	    			
	    		  }	    		
	    	}    	
	    }
	    /**
	     * Rebuilds drawLayout for one day from the conference's saved agenda entries. An entry
	     * with presentationId 0 is a session; otherwise it is a paper. Each is looked up in conf,
	     * skipped unless it falls on this day, turned into times and pixel offsets, and drawn as a
	     * RelativeLayout whose id is presId. Overlaps with blocks already placed are recorded in
	     * agendaLayoutSetting for rearrangeViews.
	     */
	    public void setAgendaLayout(int dayId){
	    	 DisplayMetrics dm = new DisplayMetrics();
	         getWindowManager().getDefaultDisplay().getMetrics(dm);
	         totalWidth = dm.widthPixels;
	         totalWidth=totalWidth-TIME_VIEW_WIDTH;	         
	    	 // Example: a 1080 px wide screen with a 100 px time column gives totalWidth 980 and
	    	 // agendaBlockWidth 970, the full width a block has before it is split into columns.
	    	 agendaBlockWidth = totalWidth-10;
	    	
	    	ArrayList<Agenda> agendaPresentations = new ArrayList<Agenda>();
	    	DBAdapter dba = new DBAdapter(context);
	    	dba.open();
	    	agendaPresentations = dba.getAgendaByConference(conf.id);
	    	drawLayout.removeAllViews();
	    	if(agendaPresentations.size()>0){
	    		agendaLayoutSetting.clear();
	    		
	    		for(Agenda s:agendaPresentations){
	    			if(s.presentationId==0){
	    				session sess = (session)conf.sessionIdToSessionMapping.get(s.sessionId);
	    				if(sess.dayObject.dayIndex==dayId){
	    					agendasession agndasesslayout = parseSessTimeAndConstructAgendaObject(sess);
	    					 					
	    					if(agndasesslayout != null){
	    						agndasesslayout = getFullSessionAgendaDetails(agndasesslayout);
	    						if(agndasesslayout.dayId == dayId){
	   			    			 
	    							RelativeLayout view = new RelativeLayout(context);
	    							// Height comes from getFullSessionAgendaDetails; the width is
	    							// the full block width until rearrangeViews divides it.
	    							RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(agendaBlockWidth, agndasesslayout.height);
	    							int top,bottom;
	    							top = bottom =0;
	    							// An offset of 0 or less gives no top margin, and intValue
	    							// drops any fraction of the boxed value.
	    							if(agndasesslayout.yStartHour>0){
	   			            				top =  agndasesslayout.yStartHour.intValue()  ;   			          
	    							}
	    							layoutparams.setMargins(0, top , 10, bottom);
	    							TextView tv= new TextView(context);		    					 	        							
	    							tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
	    							tv.setTextColor(Color.WHITE);
	    							tv.setGravity(Gravity.CENTER);
	    							
	    							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
	    							lp.addRule(RelativeLayout.CENTER_IN_PARENT);
	    							tv.setText(Html.fromHtml(agndasesslayout.sessionName));
	    							view.addView(tv,lp);
	    							// parseSessTimeAndConstructAgendaObject always sets session,
	    							// so every session block gets tag 1 and the button background.
	    							if(agndasesslayout.session == true ){
	    								view.setTag(1);
		   			                	view.setBackgroundResource(R.drawable.button);
		   			                }
	    							// The view id is the session id; the click handler passes it
	    							// to SessionDetail, and rearrangeViews uses it to find this
	    							// block's settings entry.
	    							view.setId(agndasesslayout.presId);
	    							AgendaLayoutSettings agendaLayoutVal = new AgendaLayoutSettings();
	    							
	    							// The first block placed takes column 0 at full width. Setting
	    							// presId to null on the agenda object marks it as recorded;
	    							// the view already holds the id.
	    							if(agendaLayoutSetting.size()==0) {	
	    								  
		    				                    agendaLayoutVal.dayId=agndasesslayout.dayId;
		    				                    agendaLayoutVal.presId=agndasesslayout.presId;
		    				                    agendaLayoutVal.leftMargin = 0;
		    				                    agendaLayoutVal.width = 1;
		    				                    agendaLayoutVal.yStartHour=agndasesslayout.yStartHour;
	   			                				agendaLayoutVal.yEndHour= agndasesslayout.yEndHour;
	   			                				agendaLayoutSetting.add(agendaLayoutVal);
	   			                				agndasesslayout.presId=null;	    				                    
	    							}else{	   			 
	   			                		
   				    					int arrSize = agendaLayoutSetting.size();   			           	
	   			               			// arrSize is read once, so entries added during this loop
	   			               			// are not compared with this block.
	   			               			for(int i=0;i<arrSize;i++){ 
   				    					
	   			               			// yEndHour lies one row past a block's end, so a row is
	   			               			// taken off it. Two blocks overlap when each starts before
	   			               			// the other ends; blocks that just touch stay in separate rows.
	   			               			if(agendaLayoutSetting.get(i).yStartHour < agndasesslayout.yEndHour - TIME_VIEW_HEIGHT
	   			               				  && agndasesslayout.yStartHour < agendaLayoutSetting.get(i).yEndHour - TIME_VIEW_HEIGHT){
   				    								 	
   				    								Log.i("inside if","Its inbetween startval");
   				    								 // Each overlapping entry with fewer than 3 columns
   				    								 // gives the new block its column count as column
   				    								 // index and then grows by one. Example: A is width 1
   				    								 // at margin 0; B overlaps A, so B gets leftMargin 1
   				    								 // and both get width 2, and each is drawn at half
   				    								 // width. Once an entry's width is 3, the new block
   				    								 // goes one column right of that entry's own column.
   				    								 if(agendaLayoutSetting.get(i).width != 3){
   				    									 
		    				                        	agendaLayoutVal.leftMargin = agendaLayoutSetting.get(i).width;
		    				                        	agendaLayoutSetting.get(i).width = agendaLayoutSetting.get(i).width+1;
		    				                    }else if(agendaLayoutSetting.get(i).width == 3){
		    				                    	agendaLayoutSetting.get(i).width = 3;
		    				                    	agendaLayoutVal.leftMargin = agendaLayoutSetting.get(i).leftMargin + 1;
		    				                    }
		    				                    // Only the first overlap adds the entry. Later
		    				                    // overlaps in the same loop still change the
		    				                    // leftMargin of this same object, which is already
		    				                    // in the list, and still widen the entries they
		    				                    // overlap.
		    				                    if(agndasesslayout.presId != null){
		    				                        agendaLayoutVal.dayId=agndasesslayout.dayId;
		    				                        agendaLayoutVal.presId=agndasesslayout.presId;
		    				                        agendaLayoutVal.width =agendaLayoutSetting.get(i).width;
		    				                        agendaLayoutVal.yStartHour=agndasesslayout.yStartHour;
		    				                        agendaLayoutVal.yEndHour=agndasesslayout.yEndHour;
		    				                        agendaLayoutSetting.add(agendaLayoutVal); 
		    				                        agndasesslayout.presId=null;
		    				                   }
	   			               			}
	    				              }
   				                }
	    							// presId is still set here only when nothing overlapped, so
	    							// the block is recorded alone in column 0 with width 1.
	    							if(agndasesslayout.presId != null){				
                                    agendaLayoutVal.dayId=agndasesslayout.dayId;
                                    agendaLayoutVal.presId=agndasesslayout.presId;
                                    agendaLayoutVal.leftMargin = 0;
                                    agendaLayoutVal.width = 1;
                                    agendaLayoutVal.yStartHour=agndasesslayout.yStartHour;
                                    agendaLayoutVal.yEndHour=agndasesslayout.yEndHour;
                                    agendaLayoutSetting.add(agendaLayoutVal); 
   				                } 

   				                // The listener reads the id from the clicked view, so the same
   				                // code serves every session block.
   				                View.OnClickListener onClick=new View.OnClickListener() {
		    							@Override
		    							public void onClick(View v) {
		    									Intent sessionDetailIntent=new Intent(MyAgenda.this,SessionDetail.class);
		    									sessionDetailIntent.putExtra(Constants.SUB_PRIMARYKEY, v.getId());
		    									startActivity(sessionDetailIntent);
		    								overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);//animation		
		    							}
		    						};
		    						view.setOnClickListener(onClick);
		    						drawLayout.addView(view, layoutparams);
	    							}
	    					}
	    					
    					}
    					
	    			}else{
	    					// A paper is found by presentationId and placed on its session's day.
	    					// The steps below mirror the session branch, with a 12 sp title and a
	    					// fixed 240 px width that rearrangeViews later replaces.
	    					sessionpaper pres = (sessionpaper)conf.sessionToPaperMapping.get(s.presentationId);
	    					if(pres.sessionObject.dayObject.dayIndex==dayId){
				    			
				    				agendapresentation agendaLayout=parsePressTimeAndConstructAgendaObject(pres);	    								    			
				    				if(agendaLayout != null){
				    					agendaLayout = getFullAgendaDetails(agendaLayout);
				    						if(agendaLayout.dayId == dayId){
						    					
				    							RelativeLayout view = new RelativeLayout(context);
						    					RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(240, agendaLayout.height);
						    					int top,bottom;
						    					top = bottom =0;
						    					if(agendaLayout.yStartHour>0){
				    		            				top =  agendaLayout.yStartHour.intValue() ;   			          
				    		            		}
				    					
						    					layoutparams.setMargins(0, top , 10, bottom);
											 
						    					TextView tv= new TextView(context);		    					 	        							
						    					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						    					tv.setTextColor(Color.WHITE);
						    					tv.setGravity(Gravity.CENTER);		        							
						    					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
						    					lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				 							  	tv.setText(Html.fromHtml(agendaLayout.presentationName));
				 							  	view.addView(tv,lp);
				 							  	// parsePressTimeAndConstructAgendaObject always sets
				 							  	// presentation, so paper blocks get tag 1 and open
				 							  	// PresentationDetail; tag 2 applies only to an
				 							  	// object with session set.
				 							  	if(agendaLayout.presentation == true){
						    							view.setTag(1);
						    							view.setBackgroundResource(R.drawable.button);
						                    	}
				 							  	else if(agendaLayout.session == true){
						    							view.setTag(2);
						    							view.setBackgroundResource(R.drawable.button);
						                    	}
						    					view.setId(agendaLayout.presId);
						    					AgendaLayoutSettings agendaLayoutVal = new AgendaLayoutSettings();
						    					
						    					if(agendaLayoutSetting.size()==0) {	
			   				                    
			    				                    agendaLayoutVal.dayId=agendaLayout.dayId;
			    				                    agendaLayoutVal.presId=agendaLayout.presId;
			    				                    agendaLayoutVal.leftMargin = 0;
			    				                    agendaLayoutVal.width = 1;
			    				                    agendaLayoutVal.yStartHour=agendaLayout.yStartHour;
			    				                    agendaLayoutVal.yEndHour=agendaLayout.yEndHour;
			    				                    agendaLayoutSetting.add(agendaLayoutVal);
			    				                    agendaLayout.presId=null;
			    				                    
			    						    	}
						    					else{	   			 
			   				                		
		    				    					int arrSize = agendaLayoutSetting.size();   			           	
		   				               				for(int i=0;i<arrSize;i++){ 
		    				    					
			    				    				// The same overlap test as the session branch: each
			    				    				// block starts before the other's yEndHour less a row.
			    				    				if(agendaLayout.yStartHour < agendaLayoutSetting.get(i).yEndHour - TIME_VIEW_HEIGHT
			    				    						&& agendaLayoutSetting.get(i).yStartHour < agendaLayout.yEndHour - TIME_VIEW_HEIGHT){
		    				    							
		    				    								Log.i("inside if","Its inbetween startval");
		    				    								// set width and margin begin
		    				    								if(agendaLayoutSetting.get(i).width != 3){
		    				                        			agendaLayoutVal.leftMargin = agendaLayoutSetting.get(i).width;
		    				                        			agendaLayoutSetting.get(i).width = agendaLayoutSetting.get(i).width+1;
		    				                        		}else if(agendaLayoutSetting.get(i).width == 3){
		    				                        		
		    				                        			agendaLayoutSetting.get(i).width = 3;
		    				                        			agendaLayoutVal.leftMargin = agendaLayoutSetting.get(i).leftMargin + 1;
		    				                                }
		    				                        		if(agendaLayout.presId != null){
			    				                        		agendaLayoutVal.dayId=agendaLayout.dayId;
			    				                        		agendaLayoutVal.presId=agendaLayout.presId;
			    				                        		agendaLayoutVal.width =agendaLayoutSetting.get(i).width;
			    				                        		agendaLayoutVal.yStartHour=agendaLayout.yStartHour;
			    				                        		agendaLayoutVal.yEndHour=agendaLayout.yEndHour;
			    				                        		agendaLayoutSetting.add(agendaLayoutVal); 
			    				                        		agendaLayout.presId=null;		    				                        	
		    				                        		}
		    				                        //set width & margin end
			   						                }
			   						            }
		    			}			    						    		 		    		
		    			
						// Records a paper that overlapped nothing alone, as in the session branch.
						if(agendaLayout.presId != null){				
		                                agendaLayoutVal.dayId=agendaLayout.dayId;
		                                agendaLayoutVal.presId=agendaLayout.presId;
		                                agendaLayoutVal.leftMargin = 0;
		                                agendaLayoutVal.width = 1;
		                                agendaLayoutVal.yStartHour=agendaLayout.yStartHour;
		                                agendaLayoutVal.yEndHour=agendaLayout.yEndHour;
		                                agendaLayoutSetting.add(agendaLayoutVal);  
			                    }

						View.OnClickListener onClick=new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The tag set above picks the screen: 1 opens
									// PresentationDetail with the paper id, and 2 opens
									// SessionDetail with the same view id.
									switch((Integer) v.getTag()){ 
									case 1:
										Intent presentationDetailIntent=new Intent(MyAgenda.this,PresentationDetail.class);
										presentationDetailIntent.putExtra(Constants.PAPER, v.getId());
										startActivity(presentationDetailIntent);
										break;
									case 2:
										Intent sessionDetailIntent=new Intent(MyAgenda.this,SessionDetail.class);
										sessionDetailIntent.putExtra(Constants.SUB_PRIMARYKEY, v.getId());
										startActivity(sessionDetailIntent);
										break;
									}
									overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);//animation		
								}
							};
						view.setOnClickListener(onClick);
						drawLayout.addView(view, layoutparams);
			               
								}
							}
	    			}
						}		
						} 
    		  // Called only when entries exist. The runnable it posts runs after this method has
    		  // returned and all views have been added.
    		  rearrangeViews();
	    	}
	 
	    	// Scrolls back to the top of the day after each redraw.
	    	drawLayout.scrollTo(0, 0); 	    	  
	   		dba.close();
	   		// Records the drawn day in conf; loadAgenda redraws the day at nxtprevTag.
	   		conf.setAgendaSelectedDay(dayId);
	    }   
	    
	    @Override
	    public void onWindowFocusChanged(boolean hasFocus) {
	        super.onWindowFocusChanged(hasFocus);
	        if (hasFocus) {
	            // Views get real positions only after a layout pass, so rearranging again once the
	            // window has focus lets rearrangeViews read laid-out bounds.
	            rearrangeViews();
	        }
	    } 
	    
	    /**
	     * Builds the view's frame in its parent's coordinates from getLeft, getTop, getRight and
	     * getBottom, which are 0 until the view has been laid out.
	     */
	    public Rect getHitRect(View v) {
	        Rect frame = new Rect();
	        frame.left = v.getLeft();
	        frame.right = v.getRight();
	        frame.top = v.getTop();
	        frame.bottom = v.getBottom();
	        return frame;
	    }
	    
	    /**
	     * Posts work to drawLayout's message queue so it runs after the views just added. In it,
	     * each child is compared with the next one in add order, and then every child's width and
	     * left margin are set from its agendaLayoutSetting entry.
	     */
	    private void rearrangeViews() {
	    	
	        final RelativeLayout layout = drawLayout;
	        
	        // now, as soon as the creation event finishes, immediately request that
	        // the layout check itself for intersecting children
	        layout.post(new Runnable() {
	            @Override
	            public void run() {
	               
	                int inter = 0;
	                // inter counts intersecting neighbour pairs across the whole pass, not per
	                // pair, so each shift below is larger than the one before.
	                for ( int i = 0; i < layout.getChildCount(); i++ )
	                {
	                	
	                    View a = layout.getChildAt(i);
	                    if(i != layout.getChildCount()-1){
	                    	
	                    	View b = layout.getChildAt(i+1);
				 	       
	                    	Rect r1 = new Rect();
	        	            r1 = getHitRect(a);
	        	           
	        	            Rect r2 = new Rect();
	        	            r2 = getHitRect(b);
	        	           
	        	            if ( Rect.intersects(r1, r2) )
	        	            {	        	            	
	        	            	inter++;
	        	            	
	        	            	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)b.getLayoutParams(); 
	    				    	lp.leftMargin += (agendaBlockWidth+5)*inter; 
	        	            	
	        	            	/* Drawing view with resize */
	        		        	b.layout(lp.leftMargin, b.getTop(), b.getRight(), b.getBottom());
	        		        	lp.width = agendaBlockWidth;
	        		        	b.setLayoutParams(lp);        	
	        		        	
	        		        	b.invalidate();
	        		        	b.requestLayout();
	        	            	
	        		        	RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)a.getLayoutParams();
	        		        	lp1.width = agendaBlockWidth;
	        		        	a.setLayoutParams(lp1);
	        	            }
	                    }
	                    View atest = layout.getChildAt(i);
	                    
	                    int widthtemp=1 , margintemp=0 ;
	                    
	                    // The last entry whose presId equals the child's id wins. A child with no
	                    // entry keeps width 1 and column 0, so it spans the full block width.
	                    for(int t=0; t<agendaLayoutSetting.size(); t++){
	                    	Log.i(t+" presId - ",""+agendaLayoutSetting.get(t).presId);
 	                		if(agendaLayoutSetting.get(t).presId !=  null && agendaLayoutSetting.get(t).presId == atest.getId()){
	                			widthtemp = agendaLayoutSetting.get(t).width;
	                			margintemp = agendaLayoutSetting.get(t).leftMargin;
	                		}
	                	}
                     
	                    /* Drawing view with resize */
	        	       RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)atest.getLayoutParams();
	        		   // Example with agendaBlockWidth 970: width 2 and column 1 give a 485 px
	        		   // block at margin 485, and width 3 and column 2 give 323 px at margin 646,
	        		   // using integer division.
	        		   lp1.width = agendaBlockWidth/widthtemp;
	        		   lp1.leftMargin = lp1.width*margintemp;
	        		   // a and atest are the same child, getChildAt(i).
	        		   a.setLayoutParams(lp1);
	        		   
	        		   layout.invalidate();	 
			          
	        		   layout.requestLayout();
			            
	                }
	            }
	        });
	    }




		@Override
		public void onClick(View v) {
			switch(v.getId()){
			 case(R.id.clearAgenda):
				 
	    		 // Choosing Yes calls removeConference with this conference's id and then redraws
	    		 // the current day from the database.
	    		 AlertDialog.Builder dialog = new AlertDialog.Builder(context);
	    		 dialog.create();
	    	     dialog.setTitle("Alert!");
	    	     dialog.setMessage("Are you sure want to clear Agenda?");
	    	        
	    	     dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	    	     @Override
	    	     public void onClick(DialogInterface dialog, int which) {
	    	  
		    	  	 	DBAdapter dba = new DBAdapter(context);
			    	  	dba.open();
			    	  	dba.removeConference(conf.id);
			    	  	dba.close();
			    	 	loadAgenda();
	    	    	 
	    	           }
	    	     });
	    	  
	    	     dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
	    	         @Override
	    	         public void onClick(DialogInterface dialog, int which) {
	    	 
	    	         }
	    	     });
	    	  
	    	     dialog.show();
	    	
	    	  	 break;
			 case(R.id.leftbutton):
				// nxtPrevDateContent checks the range before drawing and turns off the arrows at
				// either end.
				--nxtprevTag;
                nxtPrevDateContent(nxtprevTag);
                break;
			 case(R.id.rightbutton):
				++nxtprevTag;
				nxtPrevDateContent(nxtprevTag);
				break;
			 
			}
			
		}
		
		/**
		 * Sets both arrows for index tag, dimmed and not clickable at the first and last day. For
		 * an index inside days, it then shows that day's name and redraws both columns. It reads
		 * nxtprevTag rather than tag for the day, which holds the same value for both callers.
		 */
		public void nxtPrevDateContent(int tag){
		        
		    if(tag>0){
		        leftbutton.setAlpha(255);
		        leftbutton.setClickable(true);
		    }
		    else{
		        leftbutton.setAlpha(75);
		        leftbutton.setClickable(false);
		    }
		    // With one day, tag 0 is both first and last, so both arrows end up disabled.
		    if((tag)==(days.size()-1)){
		        rightbutton.setAlpha(75);
		        rightbutton.setClickable(false);
		    }
		    else{
		        rightbutton.setAlpha(255);
		        rightbutton.setClickable(true);
		    }
		       if(tag>=0&&tag<=days.size()-1){
		    	   daysTv.setText(days.get(nxtprevTag).name);
		    	   setAgendaLayout(days.get(nxtprevTag).dayIndex);
		    	   setTimeLayout(days.get(nxtprevTag).dayIndex);
		    	   Log.i("tag dayid",""+days.get(nxtprevTag).dayId);
		       } 
		    
		}
		@Override
		public void onBackPressed() {
				// Uses the reverse of the slide used for forward transitions from this screen.
				super.onBackPressed();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				
				
		}
}
