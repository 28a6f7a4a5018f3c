/*
 * Shows one author's name, first institution and presentations, with a row per presentation that
 * opens its detail screen. onCreate reads the author id from the SUB_PEOPLE extra and looks it up
 * in the shared ConfHome.conf mapping. It sorts the author's presentations by session order, then
 * by paper order, and inflates one row each into paperLists. Each row's view id is the
 * presentation id, so the click handler recovers it from the view. The whole of onCreate runs in
 * one try block, so any exception stops the building and is only printed. Four footer images route
 * taps through onClick to the navigation methods.
 */
package com.raldero.conf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvetia.miramobile.MyAgenda;
import com.evvetia.miramobile.R;
import com.raldero.Constants.Constants;
import com.raldero.json.conferenceDetail;
import com.raldero.models.author;
import com.raldero.models.conference;
import com.raldero.models.institution;
import com.raldero.models.sessionpaper;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class AuthorsDetails extends Activity implements View.OnClickListener{

	Context context = this;
	
	/**
	 * Footer image view ids; initFooter sets this activity as the click listener on each, and
	 * onClick dispatches on the same ids.
	 */
	Integer imageIds[] = {R.id.imaghome,R.id.imagagenda,R.id.imagsearch,R.id.imagprogram};
	
	TextView affilliationLabel, affilliationTextView, authorNameTextView;
	ImageView imageButton;
	
 	ConfHome confHomeActivity = new ConfHome ();
	
    HashMap<Object, Object> Objects = new HashMap<Object, Object>();
    LinearLayout paperLists, paperListsItem;
    conferenceDetail conf;
    conference confer = new conference();
	/**
	 * One Intent is shared by every row; each click overwrites its PAPER extra before starting it.
	 */
	Intent intent;
	String confId;
	Integer authorId;
	
	@Override
	public void onCreate(Bundle savedInstance) {
		try{
		super.onCreate(savedInstance);
		
		setContentView(R.layout.authors_details);
		
		authorId = getIntent().getExtras().getInt(Constants.SUB_PEOPLE);
		conf = ConfHome.conf;
		
		confer = (conference) conf.conferenceData.get(0);
		
		intent = new Intent(context, PresentationDetail.class);
		author people = (author) conf.authorIdToAuthorMapping.get(authorId);
		institution inst;
		// An author without institutions gets a new empty institution object, so the affiliation
		// view is still filled from inst.name.
		if(people.institutions.size()>0){
			inst = (institution) people.institutions.get(0);
		}
		else{
			inst = new institution();
		}
		
		authorNameTextView = (TextView) findViewById(R.id.authorName);
		authorNameTextView.setText(people.name);
		
		affilliationLabel = (TextView) findViewById(R.id.afflLabel);
		
		// The layout's own label text stays unless the conference supplies one.
		if(confer.lblAffiliation != null)
			affilliationLabel.setText(confer.lblAffiliation);
		
		affilliationTextView = (TextView) findViewById(R.id.affiliation);
		affilliationTextView.setText(inst.name);
		
		paperLists = (LinearLayout) findViewById(R.id.paperLists);
		
		initFooter();
		
		// Sort by session order, then by paper order within the session
		Collections.sort(people.presentations,new Comparator<Object>() {
			
			@Override
			public int compare(Object lhs, Object rhs) {

				sessionpaper s1 = (sessionpaper)lhs;
				sessionpaper s2 = (sessionpaper)rhs;
				
				// Equal session orders fall through to the paper orders, else the session orders
				// decide; for two papers in session 2 with paper orders 5 and 3 the result is 1,
				// so order 3 comes first.
				return s1.sessionObject.order==s2.sessionObject.order?s1.order<s2.order?-1:s1.order.intValue()==s2.order.intValue()?0:1:
					s1.sessionObject.order<s2.sessionObject.order?-1:s1.sessionObject.order.intValue()==s2.sessionObject.order.intValue()?0:1;
			}
		});
		
		for(int i =0; i< people.presentations.size();i++){
			
			final sessionpaper pres = (sessionpaper) people.presentations.get(i);
			paperListsItem = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.presentaions_row, null);
			
			TextView tv = (TextView) paperListsItem.findViewById(R.id.textView4);
			tv.setText(Html.fromHtml(pres.title));
			
			TextView tv1 = (TextView) paperListsItem.findViewById(R.id.textView1);
			tv1.setText(pres.programNumber);
			
			TextView presTime = (TextView) paperListsItem.findViewById(R.id.presTime);
			TextView presDay = (TextView) paperListsItem.findViewById(R.id.presDay);
			
			// The day is always shown; the time view is hidden when presentationTime is null, but
			// when shown its text comes from displayTime.
			presDay.setVisibility(View.VISIBLE);
			presDay.setText(pres.sessionObject.dayObject.name);
			if (pres.presentationTime!=null) 
				presTime.setText(pres.displayTime);
			else
				presTime.setVisibility(View.GONE);
			
			// The row's id carries the presentation id, which onClick reads back through v.getId()
			// as the PAPER extra.
			paperListsItem.setId(pres.pressId);
			
			paperListsItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					intent.putExtra(Constants.PAPER,v.getId());
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				}
			});
			
			paperLists.addView(paperListsItem);
		}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		 
	}	
		
	/**
	 * Must run after setContentView, since it looks up the footer views; onCreate calls it before
	 * the rows are built.
	 */
	private void initFooter()
	{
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
		default:
		break;
        }
	}
	
    /**
     * CLEAR_TOP removes the activities above an existing ConfHome instead of stacking a new copy
     * on top of them.
     */
    public void gohome(View v) {
		Intent i = new Intent(this, ConfHome.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}

	public void gosearch(View v) {
		Intent i=new Intent(this,Search.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}

	public void goagenda(View v) {
		Intent i=new Intent(this,MyAgenda.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}
	
	public void goprogram(View v) {
		Intent i=new Intent(this,SessionTypes.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}

}
