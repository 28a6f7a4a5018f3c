/*
 * Shows a fixed list of four conferences and opens a detail screen for the one tapped. onCreate
 * builds one RowItem per index of the parallel static arrays and hands the list to
 * custom_conferenceadapter for the ListView. onItemClick reads the tapped row's texts, fills the
 * shared Bundle and starts confrence_info_view. The image button starts AboutAct, and both
 * launches use the same slide animation pair.
 */
package com.evvetia.miramobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class importconference extends Activity implements AdapterView.OnItemClickListener {
	String title, dates, desc;
	int image;
	ImageButton miraButton;
	/**
	 * One Bundle is reused for every click; each click overwrites all four keys before sending, so
	 * no value from an earlier row survives.
	 */
	Bundle b=new Bundle();
	ListView listView;
	List<RowItem> rowItems;
	/**
	 * The four arrays are parallel: index i of each describes one conference. The loop in onCreate
	 * reads every array up to titles.length, so a shorter array makes it throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String[] titles = new String[] { "2012 IEEE PES TD","20th ISMRM", "35th ARO",
			"2012 IEEE ISSCC" };
	public static final String[] date = new String[] { "May 7-14, 2012", "May 5-11, 2012",
		"February 25-29, 2012", "February 19-23, 2012" };
	public static final String[] descriptions = new String[] { "San Diego,CA",
			"Melbourne,Austtalia", "San Diego,CA", "San Fransico,CA"};

	public static final Integer[] images = { R.drawable.logo51,
			R.drawable.ismrmmm, R.drawable.info_only_icon,R.drawable.isscclogo };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chose_conference);

		miraButton = (ImageButton) findViewById(R.id.ImageButton1);

		rowItems = new ArrayList<RowItem>();
		for (int i = 0; i < titles.length; i++) {
			RowItem item = new RowItem(images[i], titles[i], date[i],descriptions[i]);
			rowItems.add(item);
		}

		listView = (ListView) findViewById(R.id.detailconferencelist);
		custom_conferenceadapter adapter = new custom_conferenceadapter(this,
				rowItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		miraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent abtcomp = new Intent(importconference.this,
						AboutAct.class);
				startActivity(abtcomp);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Text is read back from the clicked row's views rather than from rowItems, so it is
		// whatever the adapter put into those views.
		title = ((TextView) view.findViewById(R.id.title)).getText()
				.toString();
		dates = ((TextView) view.findViewById(R.id.date)).getText().toString();
		desc = ((TextView) view.findViewById(R.id.desc)).getText().toString();
		image = ((ImageView) view.findViewById(R.id.imageView1)).getId();
		b.putString("NAME", title);
		b.putString("DATE", dates);
		b.putString("DESC", desc);
		// The drawable id comes from images by position, which matches the row because rowItems
		// was built in array order; for example, position 1 sends R.drawable.ismrmmm.
		b.putInt("IMG", images[position]);
		Intent i = new Intent(this, confrence_info_view.class);
		i.putExtras(b);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);

	}

	/**
	 * Non-static inner class, so each instance keeps a reference to the enclosing activity.
	 */
	public class RowItem {
		private int imageId;
		private String title;
		private String date;
		private String desc;

		public RowItem(int imageId, String title, String date,String desc) {
			this.imageId = imageId;
			this.title = title;
			this.date = date;
			this.desc = desc;
			
		}

		public int getImageId() {
			return imageId;
		}

		public void setImageId(int imageId) {
			this.imageId = imageId;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		@Override
		public String toString() {
			// Joins the fields with newlines: for index 1, the drawable id, then "20th ISMRM",
			// "May 5-11, 2012" and "Melbourne,Austtalia", each on its own line.
			return imageId + "\n" + title + "\n" + date + "\n" + desc;
		}
	}

}
