/*
 * Shows the conferences stored in the local database as a list sorted by projectId, and lets the
 * user open one, delete one with a long press, open the about screen, import conferences or read a
 * bundled getting-started PDF. On first start it copies that PDF from the assets into internal
 * storage. When at least one conference is stored, onCreate starts UpdateService and UpdateCheck,
 * and their local broadcasts reach DownloadStateReceiver, which reloads the list, posts or cancels
 * the update notification and starts UpdateCheck again. The update button runs downloadConference
 * in the background to compare each conference's version with the server, and is_updated then
 * offers to download the changed ones. The field list is shared by all these paths: setGrid
 * reloads it from the database and onPause empties it.
 */
package com.raldero.conf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;
import com.welrodex.Async.ServiceHelper;
import com.welrodex.Async.downloadConferenceFile;
import com.evvetia.miramobile.AboutAct;
import com.evvetia.miramobile.R;
import com.raldero.Constants.BadgeView;
import com.raldero.Constants.Constants;
import com.raldero.Constants.DBAdapter;
import com.raldero.json.conferenceDetail;
import com.raldero.models.conference;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {
	JSONArray jsonArray = new JSONArray();
	/**
	 * Conferences read from the database and sorted by setGrid; the adapter and both click
	 * listeners index into it by row position, so row n always shows list.get(n).
	 */
	ArrayList<conference> list = new ArrayList<conference>();
    /**
     * Every conference checked by the latest downloadConference run, in the order checked; each
     * new task replaces it in its constructor.
     */
    ArrayList<conference> conferenceList = new ArrayList<conference>();
	ListView confList;
	ConfListAdapter listadapter;
	Button button;
	GridView confGrid;
	String line;
	public static conferenceDetail conf;
	BufferedReader reader;
	Intent confHome;
	JSONObject jsonObj;
	TextView jsonTextView;
	StringBuilder builder;
	Dialog dialog;
	ServiceHelper service;
	Intent gettingIntent, importIntent;
	public Context context;
	/**
	 * Both arrays are sized in is_updated to the number of conferences flagged for update and
	 * filled in the same order.
	 */
	String[] fileURLs;
	String[] fileNames;
	Intent dummyIntent;
	/**
	 * createButtons binds each of these views to onClick.
	 */
	Integer[] buttonIds = { R.id.miraButton, R.id.importBtn, R.id.gettingBtn,
			R.id.updateBtn };
	/**
	 * Set only by the update button; onPostExecute shows its result dialogs only while it is true,
	 * so a run started elsewhere stays quiet.
	 */
	Boolean btnClick = false;
	DownloadStateReceiver mDownloadStateReceiver;
	
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main);
			context = MainActivity.this;
			gettingIntent = new Intent(MainActivity.this,
					MuPDFActivity.class);
			importIntent = new Intent(MainActivity.this, ConfListActivity.class);
			// Bare spinner dialog handed to ServiceHelper together with importIntent for the
			// import flow.
			dialog = new Dialog(context, R.style.NewDialog);
			dialog.addContentView(new ProgressBar(context),
					new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT));
			service = new ServiceHelper(MainActivity.this, dialog,
					importIntent);
			LinearLayout headerLayout = (LinearLayout) findViewById(R.id.headerLayout);
			headerLayout.setOnClickListener(this);
			createButtons();
			confList = (ListView) findViewById(R.id.listView1);

			// getting the list of conferences.
			DBAdapter dba = new DBAdapter(context);
			dba.open();
			// This read only decides whether the update services start; setGrid below reads the
			// database again for the rows.
			list = dba.getConferences();
			dba.close();
			// With no stored conference there is nothing to check, so neither service is started.
			if (list.size() > 0) {
				Intent mServiceIntent = new Intent(MainActivity.this, UpdateService.class);
				startService(mServiceIntent);
				startService(new Intent(MainActivity.this, UpdateCheck.class));
			}
			// The receiver gets only intents whose action is exactly this string.
			IntentFilter mStatusIntentFilter = new IntentFilter(
					"com.raldero.conf.BROADCAST");

			mDownloadStateReceiver = new DownloadStateReceiver();

			// LocalBroadcastManager delivers only broadcasts sent inside this app. onDestroy
			// unregisters the receiver.
			LocalBroadcastManager.getInstance(MainActivity.this)
	                .registerReceiver(mDownloadStateReceiver,
	                        mStatusIntentFilter);
			
			setGrid();
			confList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					confHome = new Intent(MainActivity.this, ConfHome.class);
					// The position is valid because setGrid built the adapter from this same list.
					confHome.putExtra(Constants.ID, list.get(position).projectId.toString());
					confHome.putExtra("IS_MAIN", true);
					startActivity(confHome);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				}
			});

			confList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, final int position, long id) {
					AlertDialog.Builder alert = new AlertDialog.Builder(context);

					alert.setTitle("Delete?");
					alert.setMessage("Are you sure want to Delete?");

					alert.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// The position was fixed when the long press happened; list is
									// read again only when Yes is tapped.
									String confId = list.get(position).projectId
											.toString();

									DBAdapter dba = new DBAdapter(
											MainActivity.this.context);
									dba.open();
									dba.deleteConference(confId);
									dba.close();
									// The conference is dropped from the database, from
									// conferenceDetail.conferences and from storage, in that
									// order.
									conferenceDetail.conferences.remove(confId);
									// Each conference keeps its files in a directory named by its
									// projectId under internal storage; getView reads the logo
									// from there.
									File file = new File(getFilesDir(), "/"
											+ confId);
									if (file.exists()) {
										Log.d(confId, confId);
										try {
											delete(file);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									setGrid();
			                    	NotificationManager notificationManager = (NotificationManager) 
			        				MainActivity.this.context.getSystemService(Context.NOTIFICATION_SERVICE);
			        				// Clears the update notification, which showNotification
			        				// always posts under this same ID.
			        				notificationManager.cancel(Constants.FM_NOTIFICATION_ID);
								}
							});

					alert.setNegativeButton("No", null);

					alert.show();
					return true;
				}
			});
			File file = new File(getFilesDir(), "/GettingStarted.pdf");
			if (!file.exists()) {
				InputStream input = new BufferedInputStream(getAssets().open(
						"pdf/GettingStarted.pdf"));
				OutputStream output = new FileOutputStream(getFilesDir()
						+ "/GettingStarted.pdf");
	
				// Copies in 1024-byte chunks and writes only count bytes each time; a 2500-byte
				// file goes over as 1024, 1024 and 452 bytes, then read returns -1.
				byte[] data = new byte[1024];
	
				int count;
	
				while ((count = input.read(data)) != -1) {
	
					output.write(data, 0, count);
				}
				output.flush();
				output.close();
				input.close();
			}

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// A partial copy of the guide would pass the exists() check on every later start.
			new File(getFilesDir(), "/GettingStarted.pdf").delete();
		}
	}

	/**
	 * Reloads list from the database, sorts it by projectId and sets a new adapter, so the view
	 * shows the current rows without notifyDataSetChanged.
	 */
	public void setGrid() {
		DBAdapter dba = new DBAdapter(this.context);
		dba.open();
		list = dba.getConferences();
		dba.close();
		Collections.sort(list, new Comparator<conference>() {
			@Override
			public int compare(conference confA, conference confB) {
				return confA.projectId.compareTo(confB.projectId);
			}
		});
		listadapter = new ConfListAdapter(MainActivity.this);
		confList.setAdapter(listadapter);
	}

	/**
	 * Deletes depth first: every child goes before its directory, because File.delete does not
	 * remove a directory that still has entries.
	 */
	public void delete(File f) throws IOException {
		if (f.isDirectory()) {
			if (f.list().length != 0) {
				for (String temp : f.list()) {
					File fileDelete = new File(f, temp);
					delete(fileDelete);
				}
				// The directory is removed only if every child went; otherwise it is left in place
				// and nothing is reported.
				if (f.list().length == 0) {
					f.delete();
					System.out.println("Directory is deleted : "
							+ f.getAbsolutePath());
				}
				return;
			} else {
				f.delete();
				System.out.println("Directory is deleted : "
						+ f.getAbsolutePath());
				return;
			}

		} else {
			f.delete();
			System.out.println("File is deleted : " + f.getAbsolutePath());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears ConfHome's static conf before the list is rebuilt on each return to this screen.
		ConfHome.conf = null;
		DBAdapter dba = new DBAdapter(this.context);
		dba.open();
		list = dba.getConferences();
		dba.close();
		setGrid();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(mDownloadStateReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The adapter's getCount reads this field, so the list counts zero rows until onResume
		// runs setGrid again.
		list = new ArrayList<conference>();
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			// The header and the mira button both open the about screen.
			case R.id.headerLayout:
			case R.id.miraButton:
				Intent aboutIntent = new Intent(this, AboutAct.class);
				startActivity(aboutIntent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
				break;

			case R.id.importBtn:
				// ServiceHelper fetches the server's conference list with a GET, using the dialog
				// and importIntent given in onCreate.
				service.listOfConferences(Constants.SERVER_CONFERENCES_LIST_URL, Constants.GET_METHOD);
				break;
			case R.id.updateBtn:
				btnClick = true;
				// A separate spinner is built here so that the update check does not share the
				// import dialog.
				Dialog dialog = new Dialog(context, R.style.NewDialog);
				dialog.addContentView(new ProgressBar(context),
						new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT));
				// downloadConference appends each conference's projectId to this base URL.
				new downloadConference(dialog).execute(Constants.SERVER_CONFERENCES_VERSION_URL);
				
				break;
			case R.id.gettingBtn:

				// Opens the copy made in onCreate by its file path rather than the asset.
				Uri uri = Uri.parse(getFilesDir() + "/GettingStarted.pdf");
				Log.e("URI", uri.toString());

				Intent intent = new Intent(MainActivity.this,
						MuPDFActivity.class);
				intent.setAction(Intent.ACTION_VIEW);
				intent.putExtra("Footer", true);
				intent.setData(uri);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
				Log.i("gettingBtn", "Clicked");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void createButtons() {
		for (int i = 0; i < buttonIds.length; i++) {
			button = (Button) findViewById(buttonIds[i]);
			button.setOnClickListener(this);
		}
	}
	
	/**
	 * Counts the conferences that downloadConference flagged and joins their ids with trailing
	 * commas; with 12 and 15 flagged the text is "12,15,", i is 2, and the message reads "12,15
	 * having updates. Do you want to update?".
	 */
	private void is_updated(Boolean is_update) {
		if(conferenceList.size() > 0) {
			String conferences = "";
			int i = 0;
			for(conference conf: conferenceList) {
				// is_update turns true here if any conference is flagged, whatever value the
				// caller passed.
				if(conf.isUpdate) {
					is_update = true;
					conferences+= conf.projectId+",";
					i++;
				}
			}
			// Every conference was checked and none has a newer version.
			if(!is_update) {
				final AlertDialog uptoDateDialog = new AlertDialog.Builder(context).create();
				uptoDateDialog.setTitle("Info"); 
	            uptoDateDialog.setMessage("All Conferences are up-to date");
	            uptoDateDialog.setButton("OK", new DialogInterface.OnClickListener() { 
	                public void onClick(DialogInterface dialog, int id) { 
	                    uptoDateDialog.dismiss();
	                } 
	            }); 
	            uptoDateDialog.show();
	            return;
			}
			// i is at least 1 here, so the substring below always has a comma to cut.
			fileURLs = new String[i];
			fileNames = new String[i];
			final AlertDialog updateDialog = new AlertDialog.Builder(context).create();  
			updateDialog.setTitle("Info"); 
            updateDialog.setMessage(conferences.substring(0,conferences.length()-1)+" having updates."+" Do you want to update?");
            updateDialog.setButton("Update", new DialogInterface.OnClickListener() { 
                public void onClick(DialogInterface dialog, int id) {
                	Dialog dialogView = new Dialog(context, R.style.NewDialog);
    				dialogView.addContentView(new ProgressBar(context),
    						new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
    								WindowManager.LayoutParams.WRAP_CONTENT));
                	Intent importIntent = null;
                	int j = 0;
                	// j walks conferenceList in the same order and with the same test used to
                	// count i, so it never passes the array bounds.
                	for(conference conf: conferenceList) {
    					if(conf.isUpdate) {
    						fileURLs[j] = Constants.SERVER_CONFERENCE_URL+conf.projectId;
    						fileNames[j] = Constants.JSON;
    						Log.d("JSON", fileURLs[j]);
    						new downloadConferenceFile(MainActivity.this,context, dialogView,importIntent, conf.projectId, conf.shortName,
    								conf.dates, conf.place, fileNames[j],conf.version).execute(fileURLs[j]);
    						j++;
    						// Clearing the flag keeps a second tap on Update from queuing the same
    						// download again.
    						conf.isUpdate = false;
    					}
    				}
                } 
            }); 
            updateDialog.setButton2("Cancel", new DialogInterface.OnClickListener() { 
                public void onClick(DialogInterface dialog, int id) { 
                    updateDialog.dismiss(); 
                } 
            });
            updateDialog.show();
		} else {
			final AlertDialog uptoDateDialog = new AlertDialog.Builder(context).create();
			uptoDateDialog.setTitle("Info"); 
            uptoDateDialog.setMessage("There are no Conferences to update");
            uptoDateDialog.setButton("OK", new DialogInterface.OnClickListener() { 
                public void onClick(DialogInterface dialog, int id) {
                    uptoDateDialog.dismiss();
                } 
            }); 
            uptoDateDialog.show();
		}
	}
	
	/**
	 * Reads the outer list field at every call, so it follows each reassignment of list rather
	 * than keeping a copy.
	 */
	public class ConfListAdapter extends BaseAdapter {
		private Context mContext;

		public ConfListAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return list.size();
		}

		/**
		 * Both return placeholders; the click listeners go through position and list instead.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		// inflate a conference row for each item referenced by the Adapter
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;

			// Row content is filled only when a new row is inflated, so a recycled row is not
			// reused: it shows another conference, and its logo already sits in that one's badge.
			if (convertView == null) { // if it's not recycled, initialize some
										// attributes
				LayoutInflater li = LayoutInflater.from(mContext);
				v = li.inflate(R.layout.conflistrow, null);

				ImageView imageView = (ImageView) v
						.findViewById(R.id.conflogo);
				imageView.setPadding(8, 8, 8, 8);
				// decodeFile gives null when the logo file is missing, which leaves the image
				// empty.
				Bitmap myBitmap = BitmapFactory.decodeFile(getFilesDir() + "/"
						+ list.get(position).projectId + "/"
						+ Constants.LARGE);
				imageView.setImageBitmap(myBitmap);
				TextView confTitle = (TextView) v
						.findViewById(R.id.confTitle);
				confTitle.setText(list.get(position).shortName);
				TextView confDate = (TextView) v.findViewById(R.id.confDate);
				confDate.setText(list.get(position).dates);

				TextView confLocation = (TextView) v
						.findViewById(R.id.confLocation);
				confLocation.setText(list.get(position).place);
				// The badge wraps the logo and shows "1" only for a conference whose isUpdate flag
				// is set.
				BadgeView badge = new BadgeView(mContext, imageView);
				badge.setText("1");
				if(list.get(position).isUpdate) {
					badge.show(true);
				} else {
					badge.hide();
				}
				

			} else {
				v = getView(position, null, parent);
			}

			return v;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	/**
	 * Takes a comma-terminated id list such as "12,15,", drops the last character and posts "12,15
	 * having new version."; an empty string posts nothing.
	 */
	private void showNotification(String at_conferences) {
		
    	if(!at_conferences.equals("")) {
	    	at_conferences = at_conferences.substring(0, at_conferences.length()-1);
			
	    	String textMessage = at_conferences + " having new version.";
	    	// GINGERBREAD_MR1 is level 10 and HONEYCOMB level 11, so one of the two branches
	    	// covers every level.
	    	if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				/* Show notification */
				Notification builder = new Notification(R.drawable.ic_launcher,
						textMessage, System.currentTimeMillis());
	
				Intent notificationIntent = new Intent(context,
						MainActivity.class);
				// Tapping the notification brings this activity forward and clears activities
				// stacked above it.
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// FLAG_CANCEL_CURRENT replaces any earlier pending intent for the same request
				// code 0.
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	
				builder.setLatestEventInfo(context, context
						.getText(R.string.app_name), textMessage,
						contentIntent);
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// The notification goes away when tapped and alerts once when it is replaced under
				// the same ID.
				builder.flags = Notification.FLAG_AUTO_CANCEL
						| Notification.FLAG_ONLY_ALERT_ONCE;
				notificationManager.notify(Constants.FM_NOTIFICATION_ID, builder);
	    	}  else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    		Notification.Builder builder = new Notification.Builder(context);
	    		builder.setSmallIcon(R.drawable.ic_launcher)
	            .setContentTitle(context.getText(R.string.app_name))
	            .setContentText(textMessage);
	    		Intent notificationIntent = new Intent(context,
						MainActivity.class);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				builder.setContentIntent(contentIntent);
				
				
				
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = builder.build();
				notification.flags = Notification.FLAG_AUTO_CANCEL
						| Notification.FLAG_ONLY_ALERT_ONCE;
				notificationManager.notify(Constants.FM_NOTIFICATION_ID, notification);
	    	}
    	}
    	
	}
	/**
	 * True only when an active network exists and reports itself connected.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Handles the local broadcasts that match the filter registered in onCreate.
	 */
	class DownloadStateReceiver extends BroadcastReceiver
	{
	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	    	Log.d("Intent",intent.getAction());
	    	Bundle bundle = intent.getExtras();
	    	// A non-empty status holds the comma-terminated ids of conferences with a new version,
	    	// as showNotification expects; an empty one means none.
	    	String at_updates = bundle.getString("com.raldero.conf.STATUS");
	    	DBAdapter dba = new DBAdapter(MainActivity.this.getApplicationContext());
			dba.open();
			list = dba.getConferences();
			dba.close();
			// The database is read again so the badges show the flags the services wrote.
			setGrid();
			if(!"".equals(at_updates)) 
	    		showNotification(at_updates);
	    	else {
	    		NotificationManager notificationManager = (NotificationManager) 
	    				context.getSystemService(Context.NOTIFICATION_SERVICE);
	    				notificationManager.cancel(Constants.FM_NOTIFICATION_ID);
	    	}
	    	// Each broadcast starts UpdateCheck again.
	    	Intent mServiceIntent = new Intent(MainActivity.this, UpdateCheck.class);
			startService(mServiceIntent);
	    	
	    }
	}
	/**
	 * Compares each stored conference's version with the server, off the main thread, and leaves
	 * the results in conferenceList and in the database flags.
	 */
	private class downloadConference extends
	AsyncTask<String, Void, Boolean> {
	
	private String ret;
	HttpResponse response = null;
	HttpGet httpGet = null;
	DefaultHttpClient httpClient;
	Dialog dialog;
	
	protected downloadConference(Dialog dialog) {
		this.dialog = dialog;
		// The constructor runs on the calling thread, so the list is replaced before the
		// background work starts.
		conferenceList = new ArrayList<conference>();
	}
	@Override
	protected Boolean doInBackground(String... urls) {
		Boolean is_update = false;
		DBAdapter dba = new DBAdapter(
				MainActivity.this.context);
		try {
					dba.open();
			// The loop walks the list object that was current when it began, even if the field is
			// reassigned while it runs.
			for(conference conf : list) {
				httpClient = new DefaultHttpClient();
				httpGet = new HttpGet(urls[0]+conf.projectId);
				response = httpClient.execute(httpGet);
				ret = EntityUtils.toString(response.getEntity());
			    JSONObject jsonObj = new JSONObject(ret);
			    if(jsonObj.has(Constants.VERSION)) {
			    	// Stored version 3 against server version 4 sets the flag and database flag 1;
			    	// equal versions set both to 0; in both cases the in-memory version takes the
			    	// server's value.
			    	if(jsonObj.getInt(Constants.VERSION)!=conf.version) {
				    	conf.isUpdate = true;
				    	conf.version = jsonObj.getInt(Constants.VERSION);
				    	dba.isUpdate(conf.projectId, 1 );
				    } else {
				    	conf.isUpdate = false;
				    	conf.version = jsonObj.getInt(Constants.VERSION);
				    	dba.isUpdate(conf.projectId, 0 );
				    }
			    }
			    Log.d("conferenceList", conferenceList.toString());
			    // Every conference is added whether or not the reply had a version.
			    conferenceList.add(conf);
				
			}
			dba.close();
		} catch (Exception e) {
			e.printStackTrace();
			dba.close();
			return null;
		}
	    // This is never set to true in the loop, so it returns false, or null above when a request
	    // failed. is_updated reads the per-conference isUpdate flags instead.
	    return is_update;
	}
	@Override
	protected void onPostExecute(Boolean result) {
		try {
			
	
	    	Log.d("list", list.toString());
	    	Log.d("conferenceList", conferenceList.toString());
	    	dialog.dismiss();
	    	// The flag is reset after every run. A failed check is reported, not taken as up to date.
	    	if(btnClick && result == null) {
	    		new AlertDialog.Builder(context).setTitle("Error").setMessage(
	    				"Error checking for updates. Please check your internet Connection.").setPositiveButton("OK", null).show();
	    	} else if(btnClick) {
	    		is_updated(result);
			}	    	
	    	btnClick = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPreExecute() {
	     // The spinner shows before the background work starts and onPostExecute dismisses it.
	     dialog.show();
		super.onPreExecute();
	}
	}
}
