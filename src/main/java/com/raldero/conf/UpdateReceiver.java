/*
 * Receives the result broadcast from UpdateService, posts or clears the update notification, and
 * schedules the next check. The STATUS extra holds the ids of conferences with a new server
 * version, each followed by a comma. A non-empty value becomes a notification, and an empty one
 * cancels any earlier notification under the same id. Fifteen seconds later, if the local database
 * lists any conference, UpdateService is started again, and its broadcast lands back here, so the
 * two keep polling in a loop.
 */
package com.raldero.conf;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.evvetia.miramobile.R;
import com.raldero.Constants.Constants;
import com.raldero.Constants.DBAdapter;

public class UpdateReceiver extends BroadcastReceiver {
	@SuppressWarnings("deprecation")

	Context context;

	@Override
	public void onReceive(final Context cxt, Intent intent) {

		// Stored so showNotification can build intents and read resources without taking a context
		// parameter.
		context = cxt;

		String status = intent.getExtras().getString("com.raldero.conf.external.STATUS");
		if (!"".equals(status)) {
			showNotification(status);
		} else {
			NotificationManager notificationManager = (NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE); 
			notificationManager.cancel(Constants.FM_NOTIFICATION_ID);
		}
		
		final DBAdapter dba = new DBAdapter(context);
		// The Handler is bound to the looper of the thread calling onReceive, so the delayed
		// database check runs on that thread after 15000 ms.
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	dba.open();
            	if ( dba.getConferences().size()>0 ) {
					Intent mServiceIntent = new Intent(cxt, UpdateService.class);
					cxt.startService(mServiceIntent);
            	}
            	dba.close();
            }
       }, 15000L );

	} 

	@SuppressLint("NewApi")
	@SuppressWarnings("unused")
	private void showNotification(String modifiedConferences) {
		if (!modifiedConferences.equals("")) {
			// Drops the trailing comma, e.g. "12,34," becomes "12,34" and the text reads "12,34
			// having new version."
			modifiedConferences = modifiedConferences.substring(0, modifiedConferences.length() - 1);
			String text = modifiedConferences+ " having new version.";

			// API 10 and lower use the Notification constructor and setLatestEventInfo, while API
			// 11 and higher use Notification.Builder, so every level takes one branch.
			if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.GINGERBREAD_MR1) {
				// old notification form
				Notification builder = new Notification(R.drawable.ic_launcher, text, System.currentTimeMillis());
	        
				// intent for notification click
				Intent notificationIntent = new Intent(context, MainActivity.class);
				// Flag for clear activity upon its every start
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// pendingIntent which listens to the clicks on notifications
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);		
				// parameter setting for notification form
				builder.setLatestEventInfo( context, context.getText(R.string.app_name), text, contentIntent);
		        
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);		
				
				// Auto-cancel removes the notification when it is tapped; only-alert-once keeps a
				// repost under the same id from alerting again while it is still shown.
				builder.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
				// Reusing FM_NOTIFICATION_ID replaces any earlier notification, and it is the same
				// id that onReceive cancels on an empty status.
				notificationManager.notify(Constants.FM_NOTIFICATION_ID, builder);
			} else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
				Notification.Builder builder;
				// new notification form
				builder = new Notification.Builder(context);
				builder.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(context.getText(R.string.app_name));					
				// text to show on notification 
				builder.setContentText(text);					
	        
				// intent for notification click
				Intent notificationIntent = new Intent(context, MainActivity.class);
				// Flag for clear activity upon its every start
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// pendingIntent which listens to the clicks on notifications
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);		
				// parameter setting for notification form
				builder.setContentIntent(contentIntent);
		        
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);	
				
				Notification notification = builder.build();
				notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
				notificationManager.notify(Constants.FM_NOTIFICATION_ID, notification);
			}
		}
	}

}
