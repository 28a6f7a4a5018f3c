/*
 * Fetches the current conference's alerts from the server and shows them as a list, with a detail
 * view and a database record for whichever alert is tapped. onCreate takes the shared conference
 * data from ConfHome.conf and starts DownloadAlerts with the alerts URL. The task posts the
 * project id, buffers the HTTP 200 body into its sb field, and parses it on the UI thread into
 * alertsList. It then hands the list to a TitleListFragment. onSelected indexes that same list by
 * position, stores the alert through DBAdapter and shows it in a DetailFragment.
 */
package com.raldero.conf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evvetia.miramobile.MyAgenda;
import com.evvetia.miramobile.R;
import com.raldero.Constants.Constants;
import com.raldero.Constants.DBAdapter;
import com.raldero.json.conferenceDetail;
import com.raldero.models.Alerts;
import com.raldero.models.conference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertsActivity extends FragmentActivity implements TitleListFragment.onListItemClicked{
	
	/**
	 * Replaced with a new list on each successful download, so positions reported by the list
	 * fragment always index the list that fragment was last given.
	 */
	ArrayList<Alerts> alertsList = new ArrayList<Alerts>();
	
	DBAdapter dba;
	/**
	 * Only the presence of the extra is checked, so any value counts as coming from home.
	 */
	Boolean isFromHome = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert);
		
		dba = new DBAdapter(this);
		
		if (getIntent().hasExtra("IS_FROM_HOME")) {
			isFromHome = true;
		}
		// Must be set before the task starts, because doInBackground reads confer to build the
		// request body.
		confer = ConfHome.conf;
		new DownloadAlerts().execute(Constants.ALERTS_PULL);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * When the screen was opened from home, going back is enough to reach it; otherwise ConfHome
	 * is started with CLEAR_TOP so the activities above an existing ConfHome are removed.
	 */
	public void gohome(View v) {
		Intent i = new Intent(this, ConfHome.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if(isFromHome) {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
		else {
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		}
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

	conferenceDetail confer;
	@Override
	public void onSelected(int position) {
		DetailFragment myFragment = (DetailFragment)getSupportFragmentManager().findFragmentById(R.id.detail_fragment);
		
		// The adapter is opened and closed around each single insert, so each tap records its
		// alert on its own, tagged with the first conference's projectId.
		dba.open();
		conference conference=(conference) confer.conferenceData.get(0);
		dba.addAlerts(alertsList.get(position).getId(),conference.projectId,alertsList.get(position).getTitle());
		dba.close();
		// A detail fragment already in the layout means a two-pane screen, so it is updated in
		// place; otherwise a new detail fragment replaces the container.
		if (myFragment != null && myFragment.isInLayout()) {
			if (alertsList.size() >0) {
				myFragment.setAlert(alertsList.get(position));
				myFragment.updateDetailView(position);
			}
		} else {
			DetailFragment fragment = new DetailFragment();
			fragment.setAlert(alertsList.get(position));
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			// Adding to the back stack lets the back key return from the detail fragment to the
			// list.
			ft.addToBackStack(null);
			ft.replace(R.id.fragment_container, fragment);
			ft.commit();
		}
		
	}
	
	/**
	 * doInBackground runs off the UI thread and leaves the raw body in sb; onPostExecute runs on
	 * the UI thread, parses sb and touches the views.
	 */
	class DownloadAlerts extends AsyncTask<String, Void, ResultCode> {

		ProgressDialog dialog;
		public DownloadAlerts() {
			dialog = new ProgressDialog(AlertsActivity.this);
			dialog.setMessage("Loading...");
		}
		StringBuilder sb;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected ResultCode doInBackground(String... params) {
			HttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);
			HttpResponse response;
			try {
				// For a project id of 12 the request body is {"ProjectID":12}, sent with a JSON
				// content type.
				JSONObject json = new JSONObject();
				conference conference=(conference) confer.conferenceData.get(0);
				json.put("ProjectID", conference.projectId);
				StringEntity entity = new StringEntity(json.toString());
				Log.i("entity", "" + json.toString());
				httpPost.setEntity(entity);
				httpPost.addHeader("Content-Type", "application/json");
				response = client.execute(httpPost);
				StatusLine statusLine = response.getStatusLine();
				// Any status other than 200 returns FAILURE without reading the body, and sb keeps
				// its earlier value.
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					sb = new StringBuilder();
					BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
					String line = "";
					// readLine drops line breaks, so the lines are joined with nothing between
					// them, which is harmless for JSON.
					while ((line = rd.readLine()) != null) {
						sb.append(line);
					}
					Log.d("Response", sb.toString());
				} else {
					return ResultCode.FAILURE;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				// This changes the message on the shared FAILURE constant, so every later FAILURE
				// toast in the process shows this text.
				ResultCode.FAILURE.setMessage("ERROR : FAILURE");
				return ResultCode.FAILURE;
			} catch (IOException e) {
				e.printStackTrace();
				return ResultCode.FAILURE;
			} catch (JSONException e) {
				e.printStackTrace();
				return ResultCode.FAILURE;
			}
			return ResultCode.SUCCESS;
		}

		@Override
		protected void onPostExecute(ResultCode result) {
			super.onPostExecute(result);
			if (result == ResultCode.SUCCESS) {
				try {
					// sb is only parsed when the result is SUCCESS, which is only returned after
					// sb was filled; it is nulled right after parsing to release the buffer.
					JSONObject jsonResponse = new JSONObject(sb.toString());
					sb = null;
					// The expected shape is {"Alerts_PullResult":{"Alerts":[ ... ]}}.
					JSONObject jsonResult = jsonResponse.getJSONObject("Alerts_PullResult");
					JSONArray alertArray = jsonResult.getJSONArray("Alerts");
					// The list is rebuilt, not appended to. A JSONException keeps the alerts added
					// before it, and that partial list is still shown below, after a failure message.
					alertsList=new ArrayList<Alerts>();
					// Every alert must carry Author, Body, Subject, AlertID and CreatedDate; a
					// missing key throws and ends the loop at that element.
					for (int i = 0; i < alertArray.length(); i++) {
						JSONObject json = new JSONObject();
						json = alertArray.getJSONObject(i);
						Alerts alert = new Alerts();
						alert.setAuthor(json.getString("Author"));
						alert.setBody(json.getString("Body"));
						alert.setTitle(json.getString("Subject"));
						alert.setId(json.getInt("AlertID"));
						alert.setDate(json.getString("CreatedDate"));
						alertsList.add(alert);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(AlertsActivity.this, ResultCode.FAILURE.getMessage(), Toast.LENGTH_SHORT).show();
				}
				// The same two-pane check as onSelected: the list fragment is updated in place
				// when it is part of the layout, or else a new one is added to the container.
				TitleListFragment myFragment = (TitleListFragment)getSupportFragmentManager().findFragmentById(R.id.list_fragment);
				if (myFragment != null && myFragment.isInLayout()) {
					myFragment.setAlertList(alertsList);
					myFragment.updateList();
				} else {
					TitleListFragment fragment = new TitleListFragment();
					fragment.setAlertList(alertsList);
					FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					// Added without a back stack entry, so back from the list leaves the activity.
					ft.add(R.id.fragment_container, fragment);
					ft.commit();
				}
			} else {
				Toast.makeText(AlertsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			// The dialog is dismissed on both the success and the failure path.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}

	}
	
	/**
	 * Each constant carries the text shown in a toast for that result; the text can be changed at
	 * run time through setMessage.
	 */
	enum ResultCode {
		SUCCESS("SUCCESS"), FAILURE("FAILURE"), NETWORK_PROBLEM("NETWORK ERROR"), TIMED_OUT("CONNECTION TIMED OUT"), IO_ERROR("I/O ERROR");

		private String message;

		private ResultCode(String val) {
			this.message = val;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	}
}
