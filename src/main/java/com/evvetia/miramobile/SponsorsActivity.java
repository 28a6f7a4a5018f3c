/*
 * Lists all sponsors from ConfHome.conf, sorted by name without regard to case, and filters them
 * through a search field. sponsors holds the full sorted list and is not changed after onCreate.
 * searchedSponsors is the displayed subset; it is rebuilt from sponsors on a search action, on any
 * focus change of the field, or when the clear button is pressed, and each rebuild is followed by
 * a new SponsorsAdapter set on the list. Each row stores its sponsor id as the tag of its title
 * view, and the item click reads that tag to open SponsorDetails. gohome either goes back or
 * starts ConfHome, depending on whether the launching intent carried IS_FROM_HOME.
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
import com.raldero.models.sponsor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SponsorsActivity extends Activity implements View.OnClickListener {
	ListView sessionList;
	conferenceDetail conf;
	/**
	 * Full sponsor list copied from the mapping's values; the filters read from it and never add
	 * to or clear it.
	 */
	ArrayList<sponsor> sponsors = new ArrayList<sponsor>();
	/**
	 * The list shown in the ListView; the adapter reads this field directly, so it must be filled
	 * before a new adapter is built.
	 */
	List<sponsor> searchedSponsors = new ArrayList<sponsor>();
SponsorsAdapter adapter;
	Context context;
	EditText search;
	Button clearSearch;
	/**
	 * Set when the launching intent carries an IS_FROM_HOME extra with any value; gohome then goes
	 * back instead of starting a new home screen.
	 */
	Boolean isFromHome = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sponsors);
		context = this;
		search = (EditText) findViewById(R.id.search);
		sessionList = (ListView) findViewById(R.id.sessionList);
		clearSearch = (Button)findViewById(R.id.clearsearch);
		clearSearch.setOnClickListener(this);
		
		conf = ConfHome.conf;
		conference con = new conference();
		con = (conference) conf.conferenceData.get(0);

		for (Object obj : conf.sponsorIdToSponsorMapping.values()) {
			sponsor s = new sponsor();
			s = (sponsor) obj;
			sponsors.add(s);
		}
		
		if(getIntent().hasExtra("IS_FROM_HOME"))
		{
			isFromHome = true;
		}

		// Compares lowercased names, so "alpha" sorts before "Zed", while a plain compareTo would
		// put uppercase names first.
		Collections.sort(sponsors, new Comparator<sponsor>() {
			@Override
			public int compare(sponsor lhs, sponsor rhs) {
				return lhs.name.toLowerCase().compareTo(rhs.name.toLowerCase());
			}
		});

		// A shallow copy, so the displayed list can be cleared and refilled without emptying
		// sponsors, while the sponsor objects themselves stay shared.
		searchedSponsors = (List<sponsor>)sponsors.clone();
		adapter = new SponsorsAdapter(searchedSponsors);
		sessionList.setAdapter(adapter);
		sessionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				
				View title = view.findViewById(R.id.title);
				// The id comes from the row's title tag set in getView, not from the position, so
				// it stays correct whatever subset is shown.
				Integer id = (Integer) title.getTag();
				Intent intent = new Intent(SponsorsActivity.this, SponsorDetails.class);
				intent.putExtra(Constants.SPONSOR, id);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
		});
		
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action filters the list; every action still returns
				// true, so all are reported as handled.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchedSponsors.clear();
				    if (!TextUtils.isEmpty(v.getText().toString())) {
					for (sponsor spon : sponsors) {
						// Case-insensitive substring match: a query "AR" matches a name containing
						// "star", because both sides are lowercased.
						if (spon.name.toLowerCase().contains(v.getText().toString().toLowerCase())) {
							searchedSponsors.add(spon);
						}
					}
					adapter = new SponsorsAdapter(searchedSponsors);
					sessionList.setAdapter(adapter);
					return true;
				}
				else {
					// An empty query restores the full list as a fresh copy, replacing the field's
					// reference rather than refilling the old list.
					searchedSponsors = (List<sponsor>)sponsors.clone();
					adapter = new SponsorsAdapter(searchedSponsors);
					sessionList.setAdapter(adapter);
				}
			}
			
			return true;
		}
		});
		
		
		search.setOnFocusChangeListener(new View.OnFocusChangeListener() {	
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Runs both when the field gains focus and when it loses it, reapplying the
					// current text so the list matches the field even without pressing search.
					searchedSponsors.clear();
				    if (!TextUtils.isEmpty(((EditText) v).getText().toString())) {
					for (sponsor spon : sponsors) {
						if (spon.name.toLowerCase().contains(((EditText) v).getText().toString().toLowerCase())) {
							searchedSponsors.add(spon);
						}
					}
					adapter = new SponsorsAdapter(searchedSponsors);
					sessionList.setAdapter(adapter);
								}
				else {
					searchedSponsors = (List<sponsor>)sponsors.clone();
					adapter = new SponsorsAdapter(searchedSponsors);
					sessionList.setAdapter(adapter);
						}
					
				}
			
		});
	}

	class Holder {
		public TextView title;
		public TextView location;
		public ImageView logoImage;
		public TextView locationLabel;

	}

	class SponsorsAdapter extends BaseAdapter implements Filterable {
		/**
		 * The loader is a shared singleton, initialised with the default configuration the first
		 * time any adapter is built.
		 */
		ImageLoader imageLoader = ImageLoader.getInstance();
		List<sponsor> sponsorsList = new ArrayList<sponsor>();
		DisplayImageOptions options;

		public SponsorsAdapter(List<sponsor> search) {
			// Takes the list from the enclosing searchedSponsors field; every caller passes that
			// field, so the adapter shows whatever the activity last put there.
			sponsorsList = searchedSponsors;

			if (!imageLoader.isInited())
				imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			// A grey placeholder is shown while loading, for a null URI and on failure; images are
			// cached in memory and on disk, so rows scrolled back into view need not reload.
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.grey)
					.showImageForEmptyUri(R.drawable.grey)
					.showImageOnFail(R.drawable.grey).cacheInMemory(true)
					.cacheOnDisc(true).build();
		}

		@Override
		public int getCount() {

			return sponsorsList.size();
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
			Holder holder;
			// Inflates only when no recycled row is given; the Holder kept as the view's tag saves
			// repeated findViewById lookups on reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.sponsor_listrow, parent, false);
				holder = new Holder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				
				holder.logoImage = (ImageView) convertView.findViewById(R.id.thumb_image);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

		sponsor spons = new sponsor();
			spons = sponsorsList.get(position);
			// Both branches are needed because recycled rows keep their old visibility.
			if(spons.logoUrlAddress == null)
				holder.logoImage.setVisibility(View.GONE);
			else
				holder.logoImage.setVisibility(View.VISIBLE);
				
			// Called even for a null logo URL, in which case the view is already hidden and the
			// loader shows the empty-URI placeholder.
			imageLoader.displayImage(spons.logoUrlAddress, holder.logoImage, options);
			holder.title.setText(spons.name);
			
			// This tag is what the item click listener reads to choose the sponsor to open.
			holder.title.setTag(spons.sponsorId);

			return convertView;
		}

		@Override
		public Filter getFilter() {
			return null;
		}

	}

	public void gohome(View v) {
		Intent i = new Intent(this, ConfHome.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// When the screen was opened from home, going back returns to the previous screen with the
		// backward slide; otherwise ConfHome is started with CLEAR_TOP.
		if(isFromHome)
		{
			 super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
		else
		{
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}

	public void gosearch(View v) {

		Intent i = new Intent(this, Search.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void goagenda(View v) {

		Intent i = new Intent(this, MyAgenda.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void goprogram(View v) {

		Intent i = new Intent(this, SessionTypes.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); 
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.clearsearch :
			// Clearing the text does not run a filter by itself, so the full list is restored here
			// explicitly with a new copy.
			searchedSponsors.clear();
			search.setText("");
			searchedSponsors = (List<sponsor>)sponsors.clone();
			adapter = new SponsorsAdapter(searchedSponsors);
			sessionList.setAdapter(adapter);
			break;
		}
		
	}
}
