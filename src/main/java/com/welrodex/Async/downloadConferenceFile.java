/*
 * Downloads one conference file into a folder named by the conference id under the app's files
 * directory. For the conference JSON it also records the conference in the database and refreshes
 * the screen that started the download. doInBackground first uses isWithin to check that neither
 * the id nor the file name leads outside that folder. It then streams the response to disk and
 * returns the opened stream on success or null on failure. onPostExecute reads that result on the
 * UI thread, and only its JSON path dismisses the dialog shown in onPreExecute.
 */
package com.welrodex.Async;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.raldero.Constants.Constants;
import com.raldero.Constants.DBAdapter;
import com.raldero.conf.ConfDetailActivity;
import com.raldero.conf.ConfHome;
import com.raldero.conf.MainActivity;
import com.raldero.json.conferenceDetail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class downloadConferenceFile extends AsyncTask<String, Void, InputStream> {
	
	String TAG = "AysncDownload";
	
	DefaultHttpClient httpClient;
	HttpResponse response = null;
	HttpGet httpGet = null;
	Context context;
	Dialog dialog;
	Intent importIntent;
	String filename,id,confname,confdate,confloc,streamURL;
	Integer version;
	/**
	 * Stream from the URL connection; the copy loop reads it to the end, and doInBackground
	 * returns it only so onPostExecute can tell success from failure.
	 */
	InputStream input;
	BufferedReader reader; 
	StringBuilder builder;
	String line;
	Activity activity;
	
	public downloadConferenceFile(Activity activity, Context context, Dialog mdialog, Intent intent, String CONF_ID,String CONF_NAME, String CONF_DATE, String CONF_LOCATION,String filename, Integer version)
	{
		this.context = context;
		dialog = mdialog;
		importIntent = intent;
		id = CONF_ID;
		confname = CONF_NAME;
		confdate = CONF_DATE;
		confloc = CONF_LOCATION;
		this.filename = filename;
		this.version = version;
		this.activity = activity;
	}
	
	@Override
	protected InputStream doInBackground(String... url) {
		String path;
			try
			{
				path = context.getFilesDir() + "/" + id + "/";
				File file = new File(path);
				// Checked before mkdirs so an id such as "../x" never creates a folder outside the
				// files directory.
				if(!isWithin(context.getFilesDir(), file))
					throw new IOException("Invalid conference id: " + id);
				file.mkdirs();
				URL fileUrl = new URL(url[0]);
				Log.e("fileName",filename);
				input = null;
				URLConnection conn = fileUrl.openConnection();
				input = conn.getInputStream();
				
				streamURL = file +"/"+ filename;
				// The file name is checked against the conference folder the same way, and the
				// already opened stream is closed before giving up.
				if(!isWithin(file, new File(streamURL)))
				{
					input.close();
					throw new IOException("Invalid file name: " + filename);
				}
				// The JSON file is written beside the old one and replaces it only once it has fully
				// arrived, so a failed download keeps the old one; other files are appended to
				String target = streamURL;
				if(filename.equals(Constants.JSON))
				{
					streamURL = target + ".part";
					File jsonfile = new File(streamURL);
					if(jsonfile.exists())
						jsonfile.delete();
				}
				// Append mode is why a leftover JSON part is deleted first; otherwise a repeated
				// download would join two documents in one file.
				OutputStream output = new FileOutputStream(streamURL,true);
 
				byte data[] = new byte[8192];
				int count;
				// Copies in 8 KB chunks until read returns -1 at the end of the stream.
				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);
				}
				output.flush();
				output.close();
				if(filename.equals(Constants.JSON))
					new File(streamURL).renameTo(new File(target));
		}
		catch (IOException e)
		{
			Log.e(TAG, e.getMessage());
			return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		// Reached only after a full copy, so a non-null result means the file was written.
		return (input);
	}
	
	private static boolean isWithin(File base, File target) throws IOException
	{
		// Canonical paths resolve ".." and links: for base /data/files, the target
		// /data/files/42/../../x becomes /data/x and fails. The separator is added to the prefix
		// so that /data/files2 does not count as inside /data/files.
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
	}
	
	@Override
	protected void onPostExecute(InputStream res) {
		try
		{
			// Only the JSON download touches the dialog, the database and the screens; any other
			// file goes straight to closing the stream.
			if(filename.equals(Constants.JSON))
			{
				dialog.dismiss();
				// A failed download records nothing; the import screen shows its button again.
				if(res == null)
				{
					Toast.makeText(context, "Error Downloading", Toast.LENGTH_SHORT).show();
					if(activity instanceof ConfDetailActivity)
						((ConfDetailActivity)activity).initDownloaded();
					return;
				}
				
				DBAdapter dba = new DBAdapter(context);
				dba.open();
				
				// A new conference is inserted, while an existing one is updated and flagged with
				// 1 through isUpdate.
				if(dba.isConferenceExists(id) == false )
				{
					dba.addConference(version, id, confname, confdate, confloc);
				}
				else
				{
					dba.updateConference(version, id, confname, confdate, confloc);
					dba.isUpdate(id,1);
				}
				if(importIntent != null)
				{
					context.startActivity(importIntent);
				}
				// A download started from MainActivity or ConfHome writes the record again, resets
				// the flag to 0, cancels the download notification and reloads that screen.
				if(activity instanceof MainActivity)
				{
					dba.updateConference(version, id, confname, confdate, confloc);
					dba.isUpdate(id,0);
					NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					mNotifyManager.cancel(Constants.FM_NOTIFICATION_ID );
					
					((MainActivity)activity).setGrid();
					
					String streamURL = context.getFilesDir() + "/" + id + "/"+ Constants.JSON;
					// The new JSON path is passed to conferenceDetail, and then any entry for this
					// id is removed from its conferences map.
					conferenceDetail.getInstance(id,streamURL);
					
					if(conferenceDetail.conferences.containsKey(id))
					{
						conferenceDetail.conferences.remove(id);	
					}
					
				}
				else if(activity instanceof ConfHome)
				{
					dba.updateConference(version, id, confname, confdate, confloc);
					dba.isUpdate(id,0);
					NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					mNotifyManager.cancel(Constants.FM_NOTIFICATION_ID );
					
					((ConfHome)activity).initConf();
				}
				else if(activity instanceof ConfDetailActivity)
				{
					((ConfDetailActivity)activity).initDownloaded();
				}
				
				dba.close();
			}
			
			res.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
		}
		
	}
	
	 @Override
	 protected void onPreExecute() {
		 // Runs on the UI thread before doInBackground, so the dialog stays visible for the whole
		 // download.
		 dialog.show();
		 super.onPreExecute();
	 }
}
