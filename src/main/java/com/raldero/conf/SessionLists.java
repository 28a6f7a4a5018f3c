/*
 * Shows the sessions of the conference held in ConfHome.conf whose type matches the Constants.TYPE
 * extra, and opens SessionDetail for a tapped row. onCreate does all the work in one pass. It
 * reads the shared conference data, filters the session map into sessArray, then hands sessArray
 * to an anonymous adapter whose row positions index it directly, so the list and the click handler
 * rely on the same array. The four footer image buttons route to home, agenda, search and the type
 * list with a forward slide, and back uses the reverse slide.
 */
package com.raldero.conf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvetia.miramobile.MyAgenda;
import com.evvetia.miramobile.R;
import com.raldero.Constants.Constants;
import com.raldero.json.conferenceDetail;
import com.raldero.models.conference;
import com.raldero.models.day;
import com.raldero.models.session;
import com.raldero.models.track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class SessionLists extends Activity implements View.OnClickListener{
	conferenceDetail conf;
	String confId,sessionType;
	/**
	 * Filtered sessions in map iteration order; no sort is applied, so row order follows whatever
	 * order conf.sessionIdToSessionMapping yields.
	 */
	ArrayList<session> sessArray = new ArrayList<session>();
	Context context=this;
	JSONArray jsonArray = new JSONArray();
	Intent intent;
	Integer[] imageIds = { R.id.imaghome, R.id.imagagenda, R.id.imagsearch, R.id.imagprogram };

	
	ImageView imageButton;
	
	HashMap<Object, Object> objects =  new HashMap<Object, Object>();
	
	conference conference;
	ListView sessionListView;
	day day = new day();
	track track = new track();
	ArrayList<Integer>list;
	Set<Integer>set;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sessionlists);	
		
		sessionListView = (ListView)findViewById(R.id.sessionList);
		
		conf = ConfHome.conf;
		
		// Type name chosen in SessionTypes; the literal "All Session" is the label SessionTypes
		// puts first in its list, and here it turns filtering off.
		sessionType = getIntent().getExtras().getString(Constants.TYPE);
		
		// Only the first conference entry is read; its enableEventTrack flag decides whether track
		// lines appear in rows.
		conference = (conference)conf.conferenceData.get(0);
		confId = conf.id;
		
		// Built once and reused for every tap; each click overwrites the same SUB_PRIMARYKEY extra
		// before starting SessionDetail.
		intent = new Intent(this,SessionDetail.class);		
		initFooter();
		objects = conf.sessionIdToSessionMapping;
		
		for (Map.Entry<Object, Object> value: objects.entrySet()) {
			
			session ses = new session();
			ses = (session)value.getValue();
				
			// A session is kept when its type equals the requested one, e.g. "Workshop" keeps only
			// Workshop sessions, while "All Session" keeps every entry.
			if(ses.sessionType.equals(sessionType)||sessionType.equals("All Session")){				
				sessArray.add(ses);
				
			}
			
		}
		sessionListView.setAdapter(new BaseAdapter(){

			@Override
			public int getCount() {
				return sessArray.size();
			}

			@Override
			public Object getItem(int arg0) {
				return null;
			}

			@Override
			public long getItemId(int arg0) {
				return 0;
			}

			@Override
			public View getView(int pos, View v, ViewGroup arg2) {
				// Recycled rows come back with the previous session's content, so every view
				// below, visibility included, is set again on each call.
				if(v==null){
					v=getLayoutInflater().inflate(R.layout.slistlayout, null);
			
				}
				session sess = new session();
				sess = sessArray.get(pos);
				
				TextView sesslabel = (TextView)v.findViewById(R.id.sesslabel);
				sesslabel.setText(sess.sessionType);
				
				TextView sesscode = (TextView)v.findViewById(R.id.sesscode);
				sesscode.setText(sess.sessionNumber);
				
				
				TextView sessTrack = (TextView)v.findViewById(R.id.sessTrack);
				// The track line shows only when the session has a track object, the conference
				// flag is non-null and true, and trackId is above zero; every other case hides it.
				if (sess.trackObject!=null) {
					if (conference.enableEventTrack!=null) {
						if (sess.trackId > 0 && conference.enableEventTrack) {
							sessTrack.setText(sess.trackId > 0 ? sess.trackObject.trackDescription : "");
							sessTrack.setVisibility(View.VISIBLE);
						} else {
							sessTrack.setVisibility(View.GONE);
						}
					} else {
						sessTrack.setVisibility(View.GONE);
					}
				} else {
					sessTrack.setVisibility(View.GONE);
				}
				
				if(sess.sessionNumber != null && !sess.sessionNumber.equals("")){
					sesscode.setVisibility(View.VISIBLE);
				}
				else{
					sesscode.setVisibility(View.GONE);
				}
					
				
				TextView sesstitle = (TextView)v.findViewById(R.id.sesstitle);
				sesstitle.setText(Html.fromHtml(sess.name));
				
				
				TextView sessdate = (TextView)v.findViewById(R.id.sessdate);
				sessdate.setText(sess.dayObject.name);
				
				TextView sesstime = (TextView)v.findViewById(R.id.sesstime);
				sesstime.setText(sess.displayTime);
				
				TextView sessplace = (TextView)v.findViewById(R.id.location);
				// A placeId of zero or less means no place, giving an empty location instead of
				// reading placeObject.
				sessplace.setText(sess.placeId > 0 ? sess.placeObject.name : "");
				
				return v;
			}
		});
		sessionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position,
					long arg3) {
				
				// Position indexes sessArray directly because the adapter's rows are sessArray in
				// order.
				intent.putExtra(Constants.SUB_PRIMARYKEY, sessArray.get(position).sessionId);
				startActivity(intent);
				
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				
			}
		
		});
	}

	private void initFooter() {
		for (int i = 0; i < imageIds.length; i++) {
			imageButton = (ImageView) findViewById(imageIds[i]);
			imageButton.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imaghome:
			gohome(v);
			break;
			
		case R.id.imagprogram:
			goprogram(v);
			break;
			
		case R.id.imagagenda:
			goagenda(v);
			break;
			
		case R.id.imagsearch:
			gosearch(v);
			break;
		}

	}
	public void gohome(View v){
		
		
		Intent i = new Intent(this,ConfHome.class);
		// CLEAR_TOP brings an existing ConfHome forward and closes the activities above it rather
		// than stacking another home screen.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		
		
	}
	
public void gosearch(View v){
		
		
		Intent i = new Intent(this,Search.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		
		
	}
public void goagenda(View v){
	
	
	Intent i = new Intent(this,MyAgenda.class);
	startActivity(i);
	overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	
	
}
public void goprogram(View v){
	
	
	Intent i = new Intent(this,SessionTypes.class);
	startActivity(i);
	overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	
	
}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// The reverse slide pairs with the forward slide used when this screen was opened.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
}
