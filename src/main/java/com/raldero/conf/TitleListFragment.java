/*
 * Turns alertList into a list of titles in the same order, so a tapped row's position is also the
 * index of its alert in that list. The host activity receives that position through onSelected.
 */
package com.raldero.conf;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raldero.models.Alerts;

import java.util.ArrayList;

/**
 * Lists the alerts' titles. A tapped row is handed to the activity, which must implement
 * onListItemClicked.
 */
public class TitleListFragment extends ListFragment {

	public interface onListItemClicked {
		void onSelected(int position);
	}

	/**
	 * Starts empty, so a fragment shown before setAlertList lists no rows. setAlertList alone does
	 * not redraw; updateList has to run again.
	 */
	ArrayList<Alerts> alertList = new ArrayList<Alerts>();

	public void setAlertList(ArrayList<Alerts> alertList) {
		this.alertList = alertList;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		updateList();
	}

	public void updateList() {
		ArrayList<String> titles = new ArrayList<String>();
		for (Alerts alert : alertList) {
			titles.add(alert.getTitle());
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, titles));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		((onListItemClicked) getActivity()).onSelected(position);
	}
}
