/*
 * Builds the list of session-type names for the conference in ConfHome.conf and opens SessionLists
 * filtered by the tapped name. When the conference has no session-type definitions, the names are
 * taken from the sessions themselves, made distinct and sorted alphabetically; otherwise the
 * defined types are ordered by their order value. Either way "All Session" is then put first, a
 * label that SessionLists treats as no filter. Footer buttons route through onClick, and gohome
 * behaves differently when the screen was opened with the IS_FROM_HOME extra.
 */
package com.raldero.conf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.raldero.models.SessionTypesModel;
import com.raldero.models.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SessionTypes extends Activity implements View.OnClickListener{

	conferenceDetail conf;
	String confId;
	Context context=this;
	ArrayList<String> sessions = new ArrayList<String>();
	ArrayList<String> sessionsType = new ArrayList<String>();
	HashMap<Object, Object> objects =  new HashMap<Object, Object>();
	Boolean isFromHome = false;
	Integer[] imageIds = { R.id.imaghome, R.id.imagagenda, R.id.imagsearch, R.id.imagprogram }; 
	ImageView imageButton;
	
	ListView sessionList;
	Set<String> set;
	ArrayList<String>list,newlist;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sessiontypes);
		sessionList = (ListView)findViewById(R.id.sessionTypes);
		
		conf = ConfHome.conf;
		confId  = conf.id;
		// The list has to exist before either branch fills it and before "All Session" is inserted
		// at index 0.
		list = new ArrayList<String>();
		initFooter();
		
		// An empty type map means the types are derived from the sessions; otherwise the
		// configured types and their order are used.
		if(conf.sessionTypeIdToSessionType.size()<=0){
			objects = conf.sessionIdToSessionMapping;
			
			session ses = new session();
			
			for (Object key: objects.keySet()) {
				ses =(session) objects.get(key);
				
				sessionsType.add(ses.sessionType);
				
			}
			// The HashSet drops duplicates, e.g. sessions typed Talk, Talk, Poster, Talk, Keynote
			// yield the three names Talk, Poster and Keynote.
			set = new HashSet<String>(sessionsType);
			newlist = new ArrayList<String>(set);
			// String.compareTo is case-sensitive, so uppercase initials sort before lowercase
			// ones, e.g. "Poster" comes before "panel".
			Collections.sort(newlist, new Comparator<String>()
			{
				@Override
				public int compare(String lhs, String rhs) {
					return lhs.compareTo(rhs);
			}
		  });
			list.addAll(newlist);
			
		}
		else{
			List<Map.Entry<Object, Object>> sessionTypesList = new LinkedList<Map.Entry<Object, Object>>(conf.sessionTypeIdToSessionType.entrySet());

			Collections.sort( sessionTypesList, new Comparator<Map.Entry<Object, Object>>() {
			      public int compare(Map.Entry<Object, Object> o1,Map.Entry<Object, Object> o2) {
			    	  SessionTypesModel s1 = (SessionTypesModel)o1.getValue();
			    	  SessionTypesModel s2= (SessionTypesModel)o2.getValue();

			         // Ascending by getOrder, e.g. orders 3, 1, 2 give the types in order 1, 2, 3;
			         // equal orders keep their relative order because Collections.sort is stable.
			         return (s1.getOrder() > s2.getOrder() )? 1 : (s1.getOrder() < s2.getOrder()) ? -1 : 0;
			    }
			} );

			
			// The LinkedHashMap keeps the sorted insertion order for the loop below.
			HashMap<Object, Object>sortedMapTypeIdToType = new LinkedHashMap<Object, Object>();
			for (Map.Entry<Object, Object> entry : sessionTypesList) {
				sortedMapTypeIdToType.put(entry.getKey(), entry.getValue());
			    }
			for (Map.Entry<Object, Object> obj : sortedMapTypeIdToType.entrySet()) {
				
				// Looks the model up again by key in the original map; it is the same value the
				// sorted entry already holds.
				SessionTypesModel sessionType = (SessionTypesModel)conf.sessionTypeIdToSessionType.get(obj.getKey());
				list.add(sessionType.getName());
			}
		}
		// Inserted after either branch at index 0 so it always heads the list; tapping it passes
		// the exact string SessionLists compares against.
		list.add(0, "All Session");
		
		// Only the presence of the extra matters, not its value.
		if (getIntent().hasExtra("IS_FROM_HOME")) {
			isFromHome = true;
		}
		
		sessionList.setAdapter(new BaseAdapter(){

			@Override
			public int getCount() {
				return list.size();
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
			public View getView(int arg0, View v, ViewGroup arg2) {
				
				if(v==null){
					v=getLayoutInflater().inflate(R.layout.rounded_row, null);
				}
				
				TextView tv = (TextView)v.findViewById(R.id.text1);
				tv.setText(list.get(arg0).toString());
				// Style is set on every call because rows may be recycled views.
				tv.setTypeface(null, Typeface.BOLD);
				tv.setTextColor(getResources().getColor(R.color.headBlue));
				
				return v;
			}
		});
		
		sessionList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				Intent listIntent = new Intent(context,SessionLists.class);
				// The display name itself is the filter key that SessionLists matches against each
				// session's type.
				listIntent.putExtra(Constants.TYPE, list.get(arg2));
				startActivity(listIntent);
				
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				
			}
			
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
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
			
		case R.id.imagagenda:
			goagenda(v);
			break;
			
		case R.id.imagsearch:
			gosearch(v);
			break;
		
		}

	}
	public void gohome(View v){
		Intent i = new Intent(this, ConfHome.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// When opened from home, finishing this screen returns to the ConfHome below it with the
		// back animation instead of starting a new one.
		if (isFromHome) {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); 
		} else {
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		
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
/**
 * Starts a new SessionTypes without the IS_FROM_HOME extra, so isFromHome stays false in that
 * instance.
 */
public void goprogram(View v){
	
	
	Intent i = new Intent(this,SessionTypes.class);
	startActivity(i);
	overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	
	
}
	
}
