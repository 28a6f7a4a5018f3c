/*
 * Fetches a conference list over HTTP in the background and hands the raw response text to the
 * import screen. doInBackground returns the body, or the marker "error" when the request throws.
 * onPostExecute then either shows an alert or starts importIntent with the body in the "json"
 * extra.
 */
package com.welrodex.Async;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.evvetia.miramobile.R;

import java.lang.reflect.Method;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class downloadConferences extends AsyncTask<String, Void, String> {
	
	String TAG = "AysncDownload";
	
	HttpResponse response = null;
	HttpGet httpGet = null;
	private String ret;
	Context context;
	Dialog dialog;
	Intent importIntent;
	DefaultHttpClient httpClient;
	
	protected downloadConferences(Context context, Dialog dialog, Intent intent)
	{
		this.context = context;
		this.dialog = dialog;
		this.importIntent = intent;
	}
	
	@Override
	protected String doInBackground(String... url) {
		String res = "error";
			try
			{
				httpClient = new DefaultHttpClient();
				
				httpGet = new HttpGet(url[0]);
				response = httpClient.execute(httpGet);
				ret = EntityUtils.toString(response.getEntity());
				res = ret;
			}
			catch (Exception e){
				res = "error";
			}
			
		return (res);
	}
		

	protected void onProgressUpdate(Integer... values) {
    }
	
	@Override
	protected void onPostExecute(String res) {
		try
		{
			// The string compared here is the same marker that doInBackground returns on any
			// exception.
			if(res.equals("error"))
			{
				dialog.dismiss();
				final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
				
				alertDialog.setTitle("Error");
				alertDialog.setMessage("Error Loading conferences. Please check your internet Connection.");
				alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
						return;
					}
				});
			
				alertDialog.show();
			}
			else
			{
				dialog.dismiss();
				// NEW_TASK lets the intent start from a context that is not an Activity.
				importIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				importIntent.putExtra("json", res.toString());
				context.startActivity(importIntent);
				
				Method method;
				// The transition is looked up by reflection on Activity and invoked on context. If
				// context is not an Activity, invoke throws and the catch below prints the error,
				// after the import screen has already started.
				method = Activity.class.getMethod("overridePendingTransition", new Class[] {int.class, int.class});
				method.invoke(context,new Object[] {R.anim.slide_in_right,R.anim.slide_out_left});
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
		}
		
	}
	
	 @Override
	 protected void onPreExecute() {
		 // The dialog is shown before the request and dismissed in both branches of onPostExecute.
		 dialog.show();
		 super.onPreExecute();
	 }
}
