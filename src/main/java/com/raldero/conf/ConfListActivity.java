/*
 * Lists conferences from a JSON array passed as the launching intent's "json" string extra, sorted
 * by title. onCreate parses the array with parseJson into confImportArray, then hands that shared
 * list to the inner adapter, which reads it by position for each row's logo, title, date and
 * location. Tapping a row copies that conference's fields into extras and opens the detail screen.
 * parseJson has to fill the list before the adapter is set, since getCount and getView index
 * straight into it.
 */
package com.raldero.conf;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrodex.Async.LoadImage;
import com.evvetia.miramobile.AboutAct;
import com.evvetia.miramobile.R;
import com.raldero.Constants.Constants;
import com.raldero.models.ImportConference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfListActivity extends Activity {
	JSONArray jsonString;
	Button miraButton;
	String intentString;
	Intent aboutIntent;
	Intent confDetail;
	ListView conflist;
	/**
	 * Holds the parsed conferences after sorting; a list position here is both the adapter row and
	 * the item the click handler opens.
	 */
	private ArrayList<ImportConference> confImportArray = new ArrayList<ImportConference>();


      
      @Override
      public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.conflist);
           
          intentString=getIntent().getExtras().getString("json");
           
           try {
			// If the extra is not a valid JSON array, the catch below ends onCreate early, so
			// neither the button nor the list gets its listeners or adapter.
			jsonString = new JSONArray(intentString);
			parseJson(jsonString);
			miraButton = (Button)findViewById(R.id.miraButton);
			
			miraButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					aboutIntent = new Intent(ConfListActivity.this, AboutAct.class);
					ConfListActivity.this.startActivity(aboutIntent);
				}
			});

		
			
			conflist = (ListView) findViewById(R.id.listofconf);
			conflist.setAdapter(new ConfListAdapter(this));
			conflist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
				
					confDetail = new Intent(ConfListActivity.this,ConfDetailActivity.class);
					
					ImportConference confer = new ImportConference();
					
					 // The row position indexes the same sorted list the adapter drew from, so the
					 // tapped row and the opened conference match.
					 confer = confImportArray.get(position);
					
					// Extras use the same Constants keys parseJson read from the JSON, so each
					// field keeps one name from input through to the detail screen.
					confDetail.putExtra(Constants.ID, confer.id);
					confDetail.putExtra(Constants.DATE, confer.date);
					confDetail.putExtra(Constants.DESCRIPTION, confer.description);
					confDetail.putExtra(Constants.NAME, confer.title);
					confDetail.putExtra(Constants.MAP, confer.map);
					confDetail.putExtra(Constants.VENUE, confer.location);
					confDetail.putExtra(Constants.SMALL_LOGO, confer.smallLogo);
					confDetail.putExtra(Constants.LARGE_LOGO, confer.largeLogo);
					confDetail.putExtra(Constants.PRACTICAL_INFO, confer.practicalInfo);
					confDetail.putExtra(Constants.VERSION, confer.version);
					
					 ConfListActivity.this.startActivity(confDetail);
					 // Slides forward from the right; onBackPressed plays the mirror animation on
					 // the way back.
					 ConfListActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

					
				}
				
			});
			
						
		} catch (JSONException e) {
			
			e.printStackTrace();
		}

      }
      
  
      public  void parseJson(JSONArray json) {
    	  
    	
    	  // Clearing first means a repeat call replaces the list instead of appending duplicates.
    	  confImportArray.clear();
  		 for(int i=0;i<json.length();i++){ 
  				
  				JSONObject jsonObj;
  				// The try wraps each element on its own: an element missing any of the ten keys
  				// throws from getString and is skipped, while the rest are still added.
  				try {
  					jsonObj = json.getJSONObject(i);
  					ImportConference conference = new ImportConference();
  					conference.id = jsonObj.getString(Constants.ID);
					conference.title = jsonObj.getString(Constants.NAME);
					conference.date = jsonObj.getString(Constants.DATE);
					conference.location = jsonObj.getString(Constants.VENUE);
					conference.description = jsonObj.getString(Constants.DESCRIPTION);
					conference.smallLogo = jsonObj.getString(Constants.SMALL_LOGO);
					conference.largeLogo = jsonObj.getString(Constants.LARGE_LOGO);
					conference.version = jsonObj.getString(Constants.VERSION);
					conference.map = jsonObj.getString(Constants.MAP);
					conference.practicalInfo = jsonObj.getString(Constants.PRACTICAL_INFO);
					
					
  					confImportArray.add(conference);
  				
  					
  				} catch (JSONException e) {
  					
  					e.printStackTrace();
  				}
  				
  			 }
  		  // Conferences are listed alphabetically by title
  		  Collections.sort(confImportArray, new Comparator<ImportConference>(){


					@Override
					public int compare(ImportConference lhs, ImportConference rhs) {
						
						// String.compareTo compares char values, so it is case-sensitive: "Zeta"
						// sorts before "alpha" because 'Z' is less than 'a'.
						return lhs.title.compareTo(rhs.title);
					}
  		  });
  		
  	  }
    	  
    	  @Override
    		public void onBackPressed() {
    		   super.onBackPressed();
    		   ConfListActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    		}


/**
 * As an inner class it reads the activity's confImportArray directly instead of keeping its own
 * copy.
 */
public class ConfListAdapter extends BaseAdapter {

  
 
  private Context mContext;


  public ConfListAdapter(Context c) {
      mContext = c;
  }

  public int getCount() {
      return confImportArray.size();
  }

  /**
   * getItem and getItemId carry no data; the click handler works from the position alone.
   */
  public Object getItem(int position) {
      return null;
  }

  public long getItemId(int position) {
	  return 0;
 }


  public View getView(final int position, View convertView, ViewGroup parent) {
      View v = convertView;

      if (v == null) {
          
          LayoutInflater li = LayoutInflater.from(mContext);
          // Only a fresh row is inflated; a non-null convertView is reused, so all fields below
          // must be set every time.
          v = li.inflate(R.layout.conflistrow, null);
      }

      // Rows are recycled, so every row is bound to its own conference here
      ImageView imageView = (ImageView)v.findViewById(R.id.conflogo);
      imageView.setPadding(8, 8, 8, 8);
	
		// The logo starts invisible and is tagged with the large logo string, not the small one,
		// before being handed to LoadImage.
		imageView.setVisibility(View.INVISIBLE);
		imageView.setTag(confImportArray.get(position).largeLogo);
		new LoadImage(imageView).execute();
	
	 
      TextView title = (TextView)v.findViewById(R.id.confTitle);
      
      title.setText(confImportArray.get(position).title);
      
      TextView date = (TextView)v.findViewById(R.id.confDate);
      date.setText(confImportArray.get(position).date);
      
      TextView location = (TextView)v.findViewById(R.id.confLocation);
      location.setText(confImportArray.get(position).location);
      
      return v;
  }
}
}
