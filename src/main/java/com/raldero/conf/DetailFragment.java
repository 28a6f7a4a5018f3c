/*
 * Fills the detail_fragment layout from an Alerts object handed in through setAlert. The layout is
 * inflated in onCreateView, and the text is written in onActivityCreated, by which time the view
 * exists, but only when an alert was set beforehand.
 */
package com.raldero.conf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvetia.miramobile.R;
import com.raldero.models.Alerts;

/**
 * Shows one alert: its title, body, author and date.
 */
public class DetailFragment extends Fragment {

	Alerts alert;

	public void setAlert(Alerts alert) {
		this.alert = alert;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.detail_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (alert != null) {
			updateDetailView(0);
		}
	}

	/**
	 * Needs both a created view and a set alert: getView is null before onCreateView, and the
	 * getters are called on alert directly.
	 */
	public void updateDetailView(int position) {
		View v = getView();
		((TextView) v.findViewById(R.id.title)).setText(alert.getTitle());
		((TextView) v.findViewById(R.id.text)).setText(alert.getBody());
		((TextView) v.findViewById(R.id.authorName)).setText(alert.getAuthor());
		((TextView) v.findViewById(R.id.date)).setText(alert.getDate());
	}
}
