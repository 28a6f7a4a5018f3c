package com.raldero.conf;

import android.app.Service;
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
 * A started service whose onStartCommand runs on the main thread. Each conference's HTTP call
 * blocks that thread until it returns.
 */
public class UpdateService extends Service {
	private String ret;
	HttpResponse response = null;
	HttpGet httpGet = null;
	DefaultHttpClient httpClient;
	
	@Override
	public IBinder onBind(Intent intent) {
		
		// Not bindable; it is only started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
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
				// Http client to fetch conference version
				httpClient = new DefaultHttpClient();
				
				// URL builder to fetch conference version
				String url = Constants.SERVER_CONFERENCES_VERSION_URL + conf.projectId;
				
				// API Call for getting conference version
				httpGet = new HttpGet(url);
				// Any network or JSON exception skips the rest, including the broadcast.
				// UpdateReceiver then never starts this service again.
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
			}
			
				// An explicit intent reaches UpdateReceiver with no action. The extra key must
				// match the one the receiver reads.
				Intent localIntent = new Intent(this, UpdateReceiver.class)
					.putExtra("com.raldero.conf.external.STATUS", modifiedConferences);
				sendBroadcast(localIntent);	
			
			dba.close();
			
			Log.d("Modified", modifiedConferences);
			
			// START_STICKY asks the system to recreate the service after it is killed. The intent
			// is never read, so the null intent of a restart is accepted.
			return START_STICKY;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return START_STICKY;
	}

}
