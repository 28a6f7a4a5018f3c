package com.raldero.conf;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.raldero.Constants.Constants;
import com.raldero.Constants.DBAdapter;
import com.raldero.models.conference;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Runs onHandleIntent on a worker thread, one intent at a time, so the blocking HTTP calls below
 * stay off the UI thread.
 */
public class UpdateCheck extends IntentService {
	private String ret;
	HttpResponse response = null;
	HttpGet httpGet = null;
	DefaultHttpClient httpClient;

	// Must create a default constructor
	public UpdateCheck() {
		// Used to name the worker thread, important only for debugging.
		super("UpdateCheckService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Gets data from the incoming Intent
		String dataString = intent.getDataString();
		ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		try {
			// Status variable for update check
			String modifiedConferences = "";
			
			// object of DB
			DBAdapter dba = new DBAdapter(getApplicationContext());
			
			// Opening the database to fetch the list of conferences available locally
			dba.open();
			
			ArrayList<conference> conferenceList = dba.getConferences();
			
			for( conference conf:conferenceList ) {
				try {
					// Http client to fetch conference version
					httpClient = new DefaultHttpClient();
				
					// URL builder to fetch conference version
					String url = Constants.SERVER_CONFERENCES_VERSION_URL + conf.projectId;
				
					// API Call for getting conference version
					httpGet = new HttpGet(url);
					// One GET per stored conference, run in sequence. A network or JSON exception
					// skips only this conference; the broadcast and dba.close still follow.
					response = httpClient.execute(httpGet);
				
					// Converting into JSON objects
					ret = EntityUtils.toString(response.getEntity());				
					JSONObject jsonObj = new JSONObject(ret);
				
					// A response without VERSION leaves that conference's stored flag unchanged.
					if (jsonObj.has(Constants.VERSION)) {
						if (jsonObj.getInt(Constants.VERSION) != conf.version) {
							// Each id is followed by a comma, e.g. 12 then 34 gives "12,34,".
							modifiedConferences += conf.projectId + ",";
						
							conf.isUpdate = true;
							conf.version = jsonObj.getInt(Constants.VERSION);
							dba.isUpdate( conf.projectId, 1 );
						
						} else {
							conf.isUpdate = false;
							conf.version = jsonObj.getInt(Constants.VERSION);
							dba.isUpdate( conf.projectId, 0 );
						}
					}

					Log.d("update check Url", url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				// Reaches only receivers in this process registered for this action. An empty
				// string means nothing changed.
				Intent localIntent = new Intent("com.raldero.conf.BROADCAST")
					.putExtra("com.raldero.conf.STATUS", modifiedConferences);
				LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);	
			
			dba.close();
			
			Log.d("update check Modified", modifiedConferences);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
