/*
 * Supplies tiles to an adapter view: each position pairs an icon from mThumbIds with the label
 * from confLabel at the same index. getView inflates a tile and fills both.
 */
package com.evvetia.miramobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Must stay the same length and order as confLabel, because getCount uses this array's length
	 * and getView indexes both arrays; the last two entries share the update icon.
	 */
	public Integer[] mThumbIds = { R.drawable.calendar_only_icon,
			R.drawable.authors_only_icon, R.drawable.map_only_icon,
			R.drawable.search_only_icon, R.drawable.expo_only_icon,
			R.drawable.info_only_icon, R.drawable.myconference_only_icon,
			R.drawable.program_only_icon, R.drawable.update_only_icon,
			R.drawable.update_only_icon };
	public String[] confLabel = { "calendar", "authors", "map", "search",
			"exhibitor", "info", "my agenda", "program", "update", "sync" };

	public ImageAdapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		return mThumbIds.length;
	}

	public Object getItem(int position) {
		return mThumbIds[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A new tile is inflated on every call, and convertView is not reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Get rowView from inflater
		View rowView = inflater.inflate(R.layout.sboardlayout, parent, false);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.sboardimg);
		imageView.setImageResource(mThumbIds[position]);
		TextView sboardlabel = (TextView) rowView
				.findViewById(R.id.sboardlabel);
		sboardlabel.setText(confLabel[position]);
		return rowView;

	}
}
