/*
 * Binds each RowItem to one row of the choseconference_list layout, filling its image and three
 * texts from the item's getters. A recycled row passed in by the list is reused; otherwise a new
 * one is inflated, with the same layout id the superclass was given.
 */
package com.evvetia.miramobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvetia.miramobile.importconference.RowItem;

import java.util.List;

/**
 * importconference's rows, in rowItems order: logo, title, date and place.
 */
public class custom_conferenceadapter extends ArrayAdapter<RowItem> {

	public custom_conferenceadapter(Context context, List<RowItem> items) {
		super(context, R.layout.choseconference_list, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available; inflating with attachToRoot false
		// leaves adding the row to the ListView.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.choseconference_list, parent, false);
		}
		RowItem item = getItem(position);
		((ImageView) convertView.findViewById(R.id.imageView1)).setImageResource(item.getImageId());
		((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.date)).setText(item.getDate());
		((TextView) convertView.findViewById(R.id.desc)).setText(item.getDesc());
		return convertView;
	}
}
