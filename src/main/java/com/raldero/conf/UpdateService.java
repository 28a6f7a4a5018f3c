package com.raldero.conf;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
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
 * A started service whose onHandleIntent runs on a worker thread, one intent at a time, so each
 * conference's blocking HTTP call stays off the main thread.
 */
public class UpdateService extends IntentService {
	private String ret;
	HttpResponse response = null;
	HttpGet httpGet = null;
	DefaultHttpClient httpClient;
	
	public UpdateService() {
		super("UpdateService");
		// The system starts the service again if it is killed during a check.
		setIntentRedelivery(true);
	}

	@Override
	public IBinder onBind(Intent intent) {
		
		// Not bindable; it is only started.
		return null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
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
					// A network or JSON exception skips only this conference; the broadcast
					// below still goes, so UpdateReceiver starts this service again.
					response = httpClient.execute(httpGet);
				
					// Converting into JSONobjects
					ret = EntityUtils.toString(response.getEntity());				
					JSONObject jsonObj = new JSONObject(ret);
				
					if (jsonObj.has(Constants.VERSION)) {
						if (jsonObj.getInt(Constants.VERSION) != conf.version) {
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

					Log.d("Url", url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
				// An explicit intent reaches UpdateReceiver with no action. The extra key must
				// match the one the receiver reads.
				Intent localIntent = new Intent(this, UpdateReceiver.class)
					.putExtra("com.raldero.conf.external.STATUS", modifiedConferences);
				sendBroadcast(localIntent);	
			
			dba.close();
			
			Log.d("Modified", modifiedConferences);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
