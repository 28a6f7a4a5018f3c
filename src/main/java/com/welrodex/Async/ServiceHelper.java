/*
 * Holds the context, dialog and import intent that a downloadConferences task needs, and starts
 * one to fetch the conference list from the given URL and pass it on through that intent.
 */
package com.welrodex.Async;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ServiceHelper {
	Dialog dialog;
	Intent importintent;
	String TAG = "ServiceHelper";
	Context context;
	
	public ServiceHelper(Context context, Dialog dialog, Intent intent)
	{
		this.context = context;
		this.dialog = dialog;
		this.importintent = intent;
	}
	
	
	public void listOfConferences(String requestURL, String requestType)
	{
		//To fetch the conference list
		try
		{
			downloadConferences loadConf = new downloadConferences(context, dialog, importintent);
			loadConf.execute(requestURL);
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage());
		}
	}
}
