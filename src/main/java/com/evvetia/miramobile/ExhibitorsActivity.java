/*
 * Lists the current conference's exhibitors sorted by name, with a text box that narrows the list
 * by case-insensitive substring match on the name. It copies the exhibitors from ConfHome's shared
 * mapping into a sorted master list. A second list, searchedExhibitors, holds the subset on
 * display. Each search action, focus change or clear rebuilds that subset from the master list and
 * gives a new adapter to the ListView. Tapping a row reads the exhibitor id from the row's title
 * tag and opens ExhibitorDetails with it.
 */
package com.evvetia.miramobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raldero.Constants.Constants;
import com.raldero.conf.ConfHome;
import com.raldero.conf.Search;
import com.raldero.conf.SessionTypes;
import com.raldero.json.conferenceDetail;
import com.raldero.models.conference;
import com.raldero.models.exhibitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExhibitorsActivity extends Activity implements View.OnClickListener {
	ListView sessionList;
	ExhibitorsAdapter adapter;
	Context context;
	conferenceDetail conf;
	EditText search;
	/**
	 * Master list: it is filled and sorted only in onCreate and is otherwise only read or cloned.
	 */
	ArrayList<exhibitor> exhibitors=new ArrayList<exhibitor>();
	Button clearSearch;
	/**
	 * Label shown on every row beside the room name; it stays empty when the conference has no
	 * lblExhibitorRoom.
	 */
	String locationLabelString="";
	/**
	 * Displayed subset. The current adapter holds this same list object, so clearing it in place
	 * also empties the adapter's data until a new adapter is set.
	 */
	List<exhibitor> searchedExhibitors=new ArrayList<exhibitor>();
	/**
	 * Set when the launching intent carries IS_FROM_HOME; only the extra's presence is checked,
	 * not its value.
	 */
	Boolean isFromHome = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhibitors);
		context = this;
		search = (EditText) findViewById(R.id.search);
		sessionList = (ListView) findViewById(R.id.sessionList);
		clearSearch = (Button) findViewById(R.id.clearsearch);
		clearSearch.setOnClickListener(this);
		
		conf = ConfHome.conf;
		conference confer=new conference();
		confer=(conference) conf.conferenceData.get(0);
		
		if(confer.lblExhibitorRoom!=null)
			locationLabelString=confer.lblExhibitorRoom;
		
		// The values arrive in the map's own iteration order, which is why the list is sorted just
		// below.
		for(Object obj:conf.exhibitorIdToExhibitorMapping.values())
		{
			exhibitor exhib=new exhibitor();
			exhib=(exhibitor) obj;
			exhibitors.add(exhib);
		}
		
		if(getIntent().hasExtra("IS_FROM_HOME")){
			isFromHome = true;
		}
		// sort Ascending
		Collections.sort(exhibitors, new Comparator<exhibitor>() {
			@Override
			public int compare(exhibitor lhs, exhibitor rhs) {
				// Both names are lowercased, so "apple" sorts before "Banana"; every exhibitor
				// needs a non-null name for this comparison.
				return lhs.name.toLowerCase().compareTo(rhs.name.toLowerCase());
			}
			
		});
		// ArrayList.clone is a shallow copy, so filtering the displayed list never removes from or
		// reorders the master list, though both share the same exhibitor objects.
		searchedExhibitors=(List<exhibitor>) exhibitors.clone();
		adapter = new ExhibitorsAdapter(searchedExhibitors);
		sessionList.setAdapter(adapter);
		sessionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row,
					int position, long rowId) {
				// The id comes from the title's tag set in getView rather than from the row
				// position, so it matches whichever list the current adapter shows.
				View title = row.findViewById(R.id.title);
				Integer id = (Integer) title.getTag();
				Intent intent = new Intent(ExhibitorsActivity.this,
						ExhibitorDetails.class);
				intent.putExtra(Constants.EXHIBITOR, id);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action runs the filter, while the listener returns
				// true for every action it receives.
				if (actionId==EditorInfo.IME_ACTION_SEARCH) {
					
					searchedExhibitors.clear();
					// Both sides are lowercased, so the query "tech" keeps an exhibitor named
					// "BioTech Inc".
					if (!TextUtils.isEmpty(v.getText().toString())) {
						
						for (exhibitor exhi : exhibitors) {
							if(exhi.name.toLowerCase().contains(v.getText().toString().toLowerCase()))
								searchedExhibitors.add(exhi);
			            }
						// A new adapter is set after each filter so the ListView redraws from the
						// updated list.
						adapter = new ExhibitorsAdapter(searchedExhibitors);
						sessionList.setAdapter(adapter);
					}
					else{
						// An empty query restores the full list as a fresh copy of the master
						// list.
						searchedExhibitors = (List<exhibitor>) exhibitors.clone();
						adapter = new ExhibitorsAdapter(searchedExhibitors);
						sessionList.setAdapter(adapter);
					}
				}
				return true;
			}
		});
		// Gaining or losing focus reruns the same filter as the search action, so leaving the box
		// applies whatever text it holds.
		search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				searchedExhibitors.clear();
				if (!TextUtils.isEmpty(((EditText)v).getText().toString())) {
					
					for (exhibitor exhi : exhibitors) {
						if(exhi.name.toLowerCase().contains(((EditText)v).getText().toString().toLowerCase()))
							searchedExhibitors.add(exhi);
		            }
					adapter = new ExhibitorsAdapter(searchedExhibitors);
					sessionList.setAdapter(adapter);
				}
				else{
					searchedExhibitors = (List<exhibitor>) exhibitors.clone();
					adapter = new ExhibitorsAdapter(searchedExhibitors);
					sessionList.setAdapter(adapter);
				}
			}
		});
	}
	
	public void gohome(View v) {
		Intent i = new Intent(this, ConfHome.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// When opened from home, going back reaches ConfHome with the reverse slide; otherwise
		// ConfHome is started with CLEAR_TOP.
		if (isFromHome) {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}else{
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
		
	}

	public void gosearch(View v) {
		Intent i = new Intent(this, Search.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
		
	}

	public void goagenda(View v) {
		Intent i = new Intent(this, MyAgenda.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	public void goprogram(View v) {
		Intent i = new Intent(this, SessionTypes.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clearsearch:
			
			// The old subset is emptied and the box reset before a fresh full copy replaces it, so
			// the list shows every exhibitor again.
			searchedExhibitors.clear();
			search.setText("");
			searchedExhibitors = (List<exhibitor>) exhibitors.clone();
			adapter = new ExhibitorsAdapter(searchedExhibitors);
			sessionList.setAdapter(adapter);
			break;
			
        default:
                break;
		}
	}

	/**
	 * Row adapter over the list passed in; it keeps that reference and reads it on each getCount
	 * and getView call.
	 */
	class ExhibitorsAdapter extends BaseAdapter implements Filterable {
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options;
		
		List<exhibitor> exhibitorsList=new ArrayList<exhibitor>();

		public ExhibitorsAdapter(List<exhibitor> searchedExhibitors) {
			
			exhibitorsList=searchedExhibitors;
			// ImageLoader is a process-wide singleton, so the first adapter initialises it with
			// the default configuration and later adapters reuse it.
			if (!imageLoader.isInited())
				imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			// A grey placeholder is shown while a logo loads, for a null URL and on failure.
			// Memory and disc caching keep scrolling from fetching logos again.
			options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.grey)
            .showImageForEmptyUri(R.drawable.grey)
            .showImageOnFail(R.drawable.grey)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();
		}

		@Override
		public int getCount() {
			return exhibitorsList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			Holder holder = null;
			// Recycled rows reuse the Holder stored in the view's tag, so findViewById runs only
			// when a row is first inflated.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.exhibitor_listrow, parent, false);
				holder = new Holder();
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.location = (TextView) view.findViewById(R.id.location);
				holder.locationLabel = (TextView) view
						.findViewById(R.id.locationLabel);
				holder.logoImage = (ImageView) view
						.findViewById(R.id.thumb_image);
				view.setTag(holder);
			} else
				holder = (Holder) view.getTag();

			exhibitor exhib=new exhibitor();
			exhib=exhibitorsList.get(position);
			
			// Visibility and location text are set in both branches because a recycled row can
			// still carry the previous exhibitor's state.
			if (exhib.logoUrlAddress == null)
				holder.logoImage.setVisibility(View.GONE);
			else
				holder.logoImage.setVisibility(View.VISIBLE);
			if (exhib.place != null)
				holder.location
						.setText(exhib.place.name);
			else
				holder.location.setText("");
			holder.locationLabel.setText(locationLabelString);
			imageLoader.displayImage(exhib.logoUrlAddress, holder.logoImage,options);
			holder.title.setText(exhib.name);
			// This tag is what onItemClick reads to open the details screen.
			holder.title.setTag(exhib.exhibitorId);
			return view;
		}

		@Override
		public Filter getFilter() {
			return null;
		}
	}

	/**
	 * Caches a row's child views so getView can skip repeated lookups.
	 */
	class Holder {
		public TextView title, location, locationLabel;
		public ImageView logoImage;
	}
}
