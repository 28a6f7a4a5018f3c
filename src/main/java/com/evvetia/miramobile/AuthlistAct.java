/*
 * Lists the authors from the shared conference data in ConfHome.conf, keeping only those with at
 * least one presentation. The list is paired with a side index bar for jumping by letter. Tapping
 * an author opens AuthorsDetails with that author's id. The IS_FROM_HOME extra decides whether the
 * home handler finishes this screen or starts ConfHome.
 */
package com.evvetia.miramobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldero.Constants.Constants;
import com.raldero.conf.AuthorsDetails;
import com.raldero.conf.ConfHome;
import com.raldero.conf.Search;
import com.raldero.conf.SessionTypes;
import com.raldero.json.conferenceDetail;
import com.raldero.models.author;

import java.util.ArrayList;

public class AuthlistAct extends Activity
{


	conferenceDetail conf;
	ArrayList<author> authorsList = new ArrayList<author>();
	Boolean isFromHome=false;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_authlist);

		ListView list = (ListView) findViewById(R.id.myListView);
	
		
		
		// ConfHome.conf must already hold loaded data when this screen opens; it is read directly,
		// and a null value would throw in the loop below.
		conf = ConfHome.conf;
		
		for(int i=0; i<conf.authorsList.size(); i++){
			
			author a = conf.authorsList.get(i);
			// Authors with an empty presentation list are dropped, so positions here differ from
			// positions in conf.authorsList. For that reason the click listener reads ids from
			// this filtered list.
			if(a.presentations.size()>0){
			authorsList.add(a);
			}
		}


	
		AuthlistAdapter adapter = new AuthlistAdapter(this, authorsList);

		list.setAdapter(adapter);

		AuthlistSideBar indexBar = (AuthlistSideBar) findViewById(R.id.sideBar);
		indexBar.setListView(list);

		  // Only the presence of the extra matters, not its value.
		  if(getIntent().hasExtra("IS_FROM_HOME"))
  		{
  			isFromHome=true;
  		}
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id)
			{
				
				Intent i =new Intent(AuthlistAct.this,AuthorsDetails.class);
				// The clicked position indexes the filtered list directly; it lines up because the
				// adapter was given exactly this list.
				i.putExtra(Constants.SUB_PEOPLE, authorsList.get(position).authorId);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			

			}
		});

	}
	
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		  overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		}
	
	
	
	

	public void gohome(View v) {
		
		Intent i = new Intent(this,ConfHome.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, an existing ConfHome in the task is brought forward and
		// the screens above it are finished, instead of a new copy being stacked.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// When the screen was opened with IS_FROM_HOME, it simply finishes back to the previous
		// screen with the backward slide rather than launching ConfHome.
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

}
