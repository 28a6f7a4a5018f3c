/*
 * Shows one conference's home menu as a grid of tiles, each opening another screen for the
 * conference whose ID arrives in the launching intent. onCreate builds the full tile list, then a
 * background task loads the conference from a JSON file under the app's files directory and counts
 * unseen alerts; when it finishes it removes the tiles for features the conference turns off and
 * rebuilds the grid adapter. The header button cycles ad images fetched over HTTP on a timer. A
 * sync dialog posts the user's login and agenda selections to itinerary pull, push or merge
 * endpoints and stores the returned selections locally. The Update tile compares a server version
 * number with the stored one before downloading the conference file again.
 */
package com.raldero.conf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;
import com.welrodex.Async.downloadConferenceFile;
import com.welrodex.json.TwitterActivity;
import com.evvetia.miramobile.AboutAct;
import com.evvetia.miramobile.AuthlistAct;
import com.evvetia.miramobile.CallenderAct;
import com.evvetia.miramobile.ExhibitorsActivity;
import com.evvetia.miramobile.MapAct;
import com.evvetia.miramobile.MyAgenda;
import com.evvetia.miramobile.R;
import com.evvetia.miramobile.SponsorsActivity;
import com.raldero.Constants.BadgeView;
import com.raldero.Constants.Constants;
import com.raldero.Constants.DBAdapter;
import com.raldero.json.conferenceDetail;
import com.raldero.models.Agenda;
import com.raldero.models.User;
import com.raldero.models.conference;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the sync, cancel and logout controls inside the sync dialog
 * all route to the onClick method below.
 */
public class ConfHome extends Activity implements View.OnClickListener{
	
	ImageButton miraButton;
	GridView homeGrid;
	/**
	 * First entry of conf.conferenceData, set in the load task's onPostExecute; it stays null
	 * until a load succeeds, which is why onResume and the database name update test it first.
	 */
	conference confer;
	Context context = this;
	/**
	 * Static, so it outlives this activity instance; assigned in
	 * initalizeConference.doInBackground and read by the Exhibitor, Sponsor and Sync tiles and by
	 * the ad loader, which therefore expect the load task to have run.
	 */
	public static conferenceDetail conf;
	
	GridAdapter adapter;
	
	View testv;
	public String confId;

	/**
	 * Tile labels, index-aligned with mThumbIds: entry i of each becomes one Grid, and onCreate
	 * indexes mThumbIds by name.length, so both arrays must keep the same length (14 now). The
	 * click handler and the load task's pruning match these exact strings.
	 */
	String[] name = new String[] { "Info", "Calendar", "Program", "My Agenda","Authors","Map", "Exhibitor", "Sponsor","Search","Alerts", "Twitter", "Sync", "Update", "Conference List"};
	/**
	 * Position of the next ad in conf.ads; reset to 0 on every resume and after each load, and
	 * wrapped back to 0 by the timer task.
	 */
	int adIndex = 0;
	
	/**
	 * Drawable ids for the tiles, in the same order as the labels above.
	 */
	Integer[] mThumbIds = new Integer[]{R.drawable.ic_info, R.drawable.ic_calendar, R.drawable.ic_program, R.drawable.ic_agenda, 
			R.drawable.ic_authors, R.drawable.ic_map,R.drawable.ic_expo, R.drawable.ic_sponsor, 
			R.drawable.ic_search,R.drawable.ic_alert, R.drawable.ic_twitter, R.drawable.ic_sync, R.drawable.ic_update, R.drawable.ic_launcher};
	
	Intent infoIntent;
	Intent calendarIntent;
	Intent programIntent;
	Intent aboutIntent;
	Intent myagendaIntent;
	Intent authorsIntent;
	Intent mapIntent;
	Intent searchIntent;
	
	/**
	 * Non-cancelable spinner shown while the load task runs; onPause dismisses it.
	 */
	Dialog dialog;
	/**
	 * Full-screen dialog holding the sync form; its content view is inflated once in onCreate and
	 * reused on every show.
	 */
	Dialog syncDialog;
	/**
	 * Ad rotation timer; cancelled in onPause and before a reload in initConf.
	 */
	Timer t;
	ImageView syncButton, cancelButton;
	View view;
	RadioGroup group;
	EditText username, password;
	CheckBox remember;
	
	
	DBAdapter dba;
	String optionStr;
	/**
	 * Credentials sent by the sync request: taken from the stored user for confId when both fields
	 * are non-empty, otherwise read from the dialog's text fields.
	 */
	String usernameStr, passwordStr;
	
	/**
	 * True when the launching intent carries IS_MAIN; the Conference List tile then just goes back
	 * instead of starting MainActivity.
	 */
	Boolean isFromMain = false;
	
	/**
	 * Backing list of the grid adapter: starts with all 14 tiles and shrinks as the load task
	 * removes disabled ones, so grid positions index this list, not the name array.
	 */
	ArrayList<Grid> gridIcons = new ArrayList<Grid>();
	
	StringBuilder sb;
	int alertsSeen;
	/**
	 * Server alert count minus the locally stored count, written by background tasks and read when
	 * the Alerts cell is drawn; its badge appears only when the value is above 0.
	 */
	int totalAlerts = 0;
	/**
	 * Badge of the most recently drawn Alerts cell.
	 */
	BadgeView badgeAlerts;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		Log.d("ConfHome", "onCreate");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confhome);
		
		// Opened here and again on every resume; onPause and onStop close it.
		dba = new DBAdapter(getApplicationContext());
		dba.open();
	
		miraButton = (ImageButton)findViewById(R.id.miraImageButton);
		homeGrid = (GridView)findViewById(R.id.gridMenu);  
		// This first adapter shows every tile before the conference is known; it is replaced once
		// the load task prunes gridIcons.
		adapter = new GridAdapter(this);
		homeGrid.setAdapter(adapter);	
		homeGrid.setFocusable(false);
		
		// The launching intent must carry extras; confId keys the JSON path, the database rows and
		// every server request in this class.
		confId = getIntent().getExtras().getString(Constants.ID);
		
		if (getIntent().hasExtra("IS_MAIN")) isFromMain = true;
						
		dialog = new Dialog(context, R.style.NewDialog);
		// A bare ProgressBar as content makes this dialog a plain loading spinner.
		dialog.setContentView(new ProgressBar(context));
		dialog.setCancelable(false);
		
		// Synchronization Related Code Started
		syncDialog = new Dialog(context, R.style.Sync);
		syncDialog.setTitle("Synchronize");
		// Keeps the soft keyboard hidden when the sync dialog opens, even though it contains text
		// fields.
		syncDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
  		// Inflated once: the field references taken below stay valid across shows, which is why
  		// the Sync tile resets their contents instead of inflating again.
  		view = LayoutInflater.from(context).inflate(R.layout.sync_layout, null);
		syncButton = (ImageView) view.findViewById(R.id.sync);
		cancelButton = (ImageView) view.findViewById(R.id.cancel);
		syncButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		remember = (CheckBox) view.findViewById(R.id.remember);
		group = (RadioGroup) view.findViewById(R.id.options);
		username = (EditText) view.findViewById(R.id.username);
		password = (EditText) view.findViewById(R.id.password);
		
		// Builds one Grid per label and decodes each icon's bitmap once here, so getView can reuse
		// the bitmap on every redraw instead of decoding it again.
		for (int i = 0; i < name.length; i++)
		{
			Grid object = new Grid();
			object.setName(name[i]);
			object.setThumb(mThumbIds[i]);
			
			Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), mThumbIds[i]);
			object.setBitmap(largeIcon);
			gridIcons.add(object);
		}		
		
		syncDialog.setContentView(view);
		DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
		int screenWidth = displaymetrics.widthPixels;
		int screenHeight = displaymetrics.heightPixels;
		
		// Sizes the sync dialog to the full screen width and height in pixels, taken from the
		// display metrics above.
		syncDialog.getWindow().setLayout(screenWidth, screenHeight);
		
		// Synchronization Related Code Finished
		new initalizeConference(context, dialog).execute();
		
		// The header button opens the about screen; loadAdView later replaces its image with ad
		// bitmaps.
		miraButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				aboutIntent = new Intent(ConfHome.this, AboutAct.class);
				startActivity(aboutIntent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);			
			}
		});
		
		// Dispatches on the clicked tile's label rather than its position, because positions shift
		// once the load task removes tiles.
		homeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) 
			{
				if (gridIcons.get(position).getName().equals("Info"))
				{
					// Points the PDF viewer at info.pdf inside the conference's own folder, so the
					// path is the files directory, then confId, then info.pdf.
					Uri uri = Uri.parse(getFilesDir() + "/" + confId + "/info.pdf");
					Log.e("URI", uri.toString());
					Intent intent = new Intent(ConfHome.this, MuPDFActivity.class);
					intent.putExtra("Welcome", confId);
					intent.putExtra("IS_FROM_HOME", "IS_FROM_HOME");
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);			
				}
				else if (gridIcons.get(position).getName().equals("Calendar"))
				{
					calendarIntent = new Intent(ConfHome.this , CallenderAct.class);
					calendarIntent.putExtra("IS_FROM_HOME", "IS_FROM_HOME");
					startActivity(calendarIntent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);			
				}
				
				else if (gridIcons.get(position).getName().equals("Program"))
				{
					programIntent = new Intent(ConfHome.this , SessionTypes.class);
					programIntent.putExtra(Constants.ID, confId);
					programIntent.putExtra("IS_FROM_HOME", "IS_FROM_HOME");
					startActivity(programIntent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);			
				}
				else if (gridIcons.get(position).getName().equals("My Agenda"))
				{
					myagendaIntent = new Intent(ConfHome.this , MyAgenda.class);
					myagendaIntent.putExtra("IS_FROM_HOME", "IS_FROM_HOME");
					startActivity(myagendaIntent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);				
					
				}
				else if (gridIcons.get(position).getName().equals("Authors"))
				{
					authorsIntent = new Intent(ConfHome.this , AuthlistAct.class);
					authorsIntent.putExtra("IS_FROM_HOME", "IS_FROM_HOME");
					startActivity(authorsIntent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);			
					
				}
				else if (gridIcons.get(position).getName().equals("Map"))
				{
					
					mapIntent = new Intent(ConfHome.this , MapAct.class);
					mapIntent.putExtra("IS_FROM_HOME", "IS_FROM_HOME");
					mapIntent.putExtra(Constants.ID, confId);
					startActivity(mapIntent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);			
					
				}
				else if (gridIcons.get(position).getName().equals("Exhibitor"))
				{
					conference tConf = new conference();
					// Reads the static conf set by the load task; the new conference() created
					// above is replaced at once. The tile survives pruning only when
					// enableExhibitor is non-null and not "false", yet this check still opens the
					// screen only for exactly "true".
					tConf = (conference) conf.conferenceData.get(0);
					
					if (tConf.enableExhibitor.equals("true"))
					{
						Intent intnt = new Intent(ConfHome.this , ExhibitorsActivity.class);
						intnt.putExtra("IS_FROM_HOME", "IS_FROM_HOME");
						startActivity(intnt);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);						
					}
				}
				else if (gridIcons.get(position).getName().equals("Sponsor"))
				{
					conference tConf = new conference();
					// Same rule as the Exhibitor tile, using enableSponsor.
					tConf = (conference) conf.conferenceData.get(0);
					
					if (tConf.enableSponsor.equals("true"))
					{
						Intent intnt = new Intent(ConfHome.this , SponsorsActivity.class);
						intnt.putExtra("IS_FROM_HOME", "IS_FROM_HOME");
						startActivity(intnt);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);						
					}
				}
				else if(gridIcons.get(position).getName().equals("Search"))
				{
					searchIntent = new Intent(ConfHome.this, Search.class);
					searchIntent.putExtra("IS_FROM_HOME", "IS_FROM_HOME");
					startActivity(searchIntent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				else if (gridIcons.get(position).getName().equals("Update"))
				{			
					// Asks for confirmation first; on Ok a fresh spinner dialog is built and
					// downloadConference requests the server version URL with confId appended,
					// then hands the result to is_updated.
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
					alertDialog.create();
					alertDialog.setNegativeButton("Cancel", null);			
					alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							Dialog dialogView = new Dialog(context, R.style.NewDialog);
							dialogView.addContentView(new ProgressBar(context),
									new ViewGroup.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
							new downloadConference(dialogView, confId).execute(Constants.SERVER_CONFERENCES_VERSION_URL);
						}
					});
					alertDialog.setTitle("Alert!");
					alertDialog.setMessage("Do you really want to update the conferences?");
					alertDialog.show();
				}
				else if (gridIcons.get(position).getName().equals("Sync"))
				{
					conference tConf = new conference();
					tConf = (conference) conf.conferenceData.get(0);
					
					// Sync opens the dialog only when the conference's enableSync is exactly
					// "true".
					if (tConf.enableSync.equals("true"))
					{
						User user = new User();
						user = dba.getUser(confId);
						usernameStr = user.userName;
						passwordStr  = user.passWord;
						
						// A stored user with both fields non-empty hides the credential inputs and
						// shows logout instead, so the sync then uses the stored login.
						if (!usernameStr.equals("") && !passwordStr.equals(""))
						{
							username.setVisibility(View.GONE);
							remember.setVisibility(View.GONE);
							password.setVisibility(View.GONE);
							syncDialog.findViewById(R.id.logout).setVisibility(View.VISIBLE);
							syncDialog.findViewById(R.id.logout).setOnClickListener(ConfHome.this);
						}
						
						// Each opening clears the inputs and resets the mode to pull; the checked
						// radio button later picks both the URL and the body in CallWebService.
						username.setText("");
						password.setText("");
						remember.setChecked(false);
						RadioButton rr = (RadioButton) view.findViewById(R.id.pull);
						rr.setChecked(true);
						syncDialog.show();
					}
				}
				else if (gridIcons.get(position).getName().equals("Conference List"))
				{
					// When opened from the main list, back returns to it; otherwise MainActivity
					// is started with flags that clear the activities above it and bring it to the
					// front.
					if (isFromMain)
					{
						ConfHome.this.back();
					}
					else
					{
						Intent intent = new Intent(ConfHome.this , MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.putExtra("IS_FROM_HOME", "IS_FROM_HOME");
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);			
					}
					
				}
				else if(gridIcons.get(position).getName().equals("Alerts"))
				{
					Intent intent = new Intent(ConfHome.this, AlertsActivity.class);
					intent.putExtra("IS_FROM_HOME", "IS_FROM_HOME");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);			
					
				}
				else if(gridIcons.get(position).getName().equals("Twitter"))
				{
					Intent intent = new Intent(ConfHome.this, TwitterActivity.class);
					intent.putExtra("IS_FROM_HOME", "IS_FROM_HOME");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);			
				}
			}
		});
		
		// Reopens the sync dialog after recreation if onSaveInstanceState recorded that it was
		// showing.
		if (savedInstanceState != null)
		{
			if (savedInstanceState.getBoolean("syncDialogShow"))
			{
				syncDialog.show();
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		
		// The dialog is dismissed before the activity is torn down and the flag lets onCreate show
		// it again.
		if (syncDialog.isShowing() && syncDialog != null)
		{
			syncDialog.dismiss();
			outState.putBoolean("syncDialogShow", true);
		}
	}
	
	/**
	 * Runs the default back handling directly, bypassing this class's onBackPressed override, then
	 * plays the reverse slide.
	 */
	private void back()
	{		   		
		super.onBackPressed();
		
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * Stops the ad timer, removes confId's entry from conferenceDetail.conferences and, once the
	 * user taps Ok, reruns the load task, which calls conferenceDetail.getInstance and rebuilds
	 * the grid.
	 */
	public void initConf() 
	{
		if(t != null)
		{
			t.cancel();
		}
		
		conferenceDetail.conferences.remove(confId);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(ConfHome.this.context);
		alertDialog.create();		
		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				new initalizeConference(context, dialog).execute();
			}
		});
		alertDialog.setTitle("Alert!");
		alertDialog.setMessage("Update has been finished!");
		alertDialog.show();
	}
	
	/**
	 * Closes the database, hides the loading spinner and stops ad rotation; onResume reopens the
	 * database and may restart the ads.
	 */
	@Override
	protected void onPause()
	{		
		super.onPause();	
		if (dba != null)  dba.close();
		if (dialog != null) dialog.dismiss();
		if(t != null) t.cancel();
		
		
	}
	
	
	/**
	 * Ads restart only after a load has set confer and when the conference has ads; the alert
	 * badge is recounted on every return to this screen.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if (dba != null) dba.open();
		adIndex = 0;
		if (confer != null && conf.ads.size() > 0)
		{
			loadAdView();
		}
		new AlertsBadgeValue().execute();
	}
	
	/**
	 * Closes the database again; DBAdapter.close may therefore run twice, after onPause and here.
	 */
	@Override
	protected void onStop() 
	{
		
		super.onStop();
		if (dba != null)
		{
			dba.close();
		}
	}
	
	
	/**
	 * Inside this method conf is the Configuration parameter, which hides the static
	 * conferenceDetail field of the same name. Calling show on a dialog that is already showing
	 * keeps it visible after the orientation change.
	 */
	@Override
	public void onConfigurationChanged(Configuration conf) 
	{
		super.onConfigurationChanged(conf);
		
		Toast.makeText(getApplicationContext(), "orientation changed", Toast.LENGTH_LONG).show();

		
		if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if (syncDialog.isShowing())
			{
				syncDialog.show();
			}
		}
		else if (conf.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			if (syncDialog.isShowing())
			{
				syncDialog.show();
			}
		}
	}
	
	
	/**
	 * Two modes: with more than one ad and an interval set, a Timer fires at once and then every
	 * adRefreshTimeInterval seconds (e.g. 10 gives a 10000 ms period), each tick downloading one
	 * ad; with exactly one ad, a single thread downloads it once if the network is up. No ads or a
	 * null interval leaves the button unchanged. confer must be set before calling.
	 */
	public void loadAdView()
	{
		if (confer.adRefreshTimeInterval != null && conf.ads.size()>1)
		{
			t =  new Timer();
			// TimerTask.run executes on the Timer's single thread; handing the download to a new
			// thread keeps a slow fetch from holding up the next tick.
			t.scheduleAtFixedRate(new TimerTask() {
				
				@Override
				public void run() {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							
							// Ticks can overlap when a download is slow, so each takes its ad index
							// and moves the shared one on under a lock.
							int index;
							synchronized (ConfHome.this)
							{
								// Wraps once the index passes the end, e.g. with 3 ads the ticks
								// show ads 0, 1, 2, 0, 1, and so on.
								if (adIndex >= conf.ads.size())
									adIndex = 0;
								index = adIndex++;
							}
							
							try
							{
								Bitmap bitmap;
								// Tablets load the ad's tablet image URL, other devices the phone
								// image URL.
								if(isTabletDevice(context))
									bitmap = BitmapFactory.decodeStream(new URL(conf.ads.get(index).tablet).openConnection().getInputStream());
								else
									bitmap = BitmapFactory.decodeStream(new URL(conf.ads.get(index).phone).openConnection().getInputStream());
								
								final Bitmap bmap = bitmap;
								
								// Views may only be changed on the UI thread, so the decoded
								// bitmap is handed over through post.
								miraButton.post(new Runnable() {
									
									@Override
									public void run() {
										
										miraButton.setImageBitmap(bmap);
										miraButton.postInvalidate();
									}
								});
							}
							catch (MalformedURLException e1) {
								e1.printStackTrace();
							} 
							catch (IOException e) {
								e.printStackTrace();
							}
							catch(ArrayIndexOutOfBoundsException exception)
							{
								exception.printStackTrace();
							}
						}
					}).start();
				}
			},0,confer.adRefreshTimeInterval*1000);
		}
		else if (confer.adRefreshTimeInterval != null && conf.ads.size() == 1)
		{
			// Single-ad case: one background download, shown once, with no timer.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					try 
					{
						// Skips the download entirely when no connected network is reported,
						// leaving the current button image.
						if (isNetworkAvailable())
						{
							Bitmap bitmap;
							if(isTabletDevice(context))
								bitmap = BitmapFactory.decodeStream(new URL(conf.ads.get(adIndex).tablet).openConnection().getInputStream());
							else
								bitmap = BitmapFactory.decodeStream(new URL(conf.ads.get(adIndex).phone).openConnection().getInputStream());
						
							final Bitmap bmap = bitmap;
								miraButton.post(new Runnable() {
								@Override
								public void run() {
									
									miraButton.setImageBitmap(bmap);
									miraButton.postInvalidate();
								}
							});
								adIndex++;
						}
						
					}
					catch (MalformedURLException e) {
							e.printStackTrace();
					} 
					catch (IOException e) {
						e.printStackTrace();
					}
					
				}
				
			}).start();
			
		}
	}
	
	/**
	 * True only for screens classed as XLARGE whose density is one of the listed values; any other
	 * density on an XLARGE screen returns false. The context must be an Activity, since it is cast
	 * to one to reach the window manager.
	 */
	public static boolean isTabletDevice(Context activityContext) {
	    // Verifies if the Generalized Size of the device is XLARGE to be
	    // considered a Tablet
		boolean xlarge =  ((activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	    // If XLarge, checks if the Generalized Density is MDPI, HDPI or XHDPI
	    if (xlarge) 
	    {
	        DisplayMetrics metrics = new DisplayMetrics();
	        Activity activity = (Activity) activityContext;
	        // Fills metrics from the default display so densityDpi can be compared below.
	        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // DEFAULT=160, DENSITY_HIGH=240, DENSITY_MEDIUM=160, DENSITY_XHIGH=320 
	        return (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
	                || metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH);
	    }
	    return false;
	}
	
	
	/**
	 * Receives the conference returned by downloadConference: if isUpdate is false it only reports
	 * that the conference is current; otherwise it downloads the conference JSON from
	 * SERVER_CONFERENCE_URL plus the projectId through downloadConferenceFile, passing this
	 * activity and the stored name, dates, place and new version.
	 */
	private void is_updated(conference storedConference)
	{				
		if (!storedConference.isUpdate)
		{				
			final AlertDialog uptoDateDialog = new AlertDialog.Builder(context).create();
		    uptoDateDialog.setTitle("Info");
		    uptoDateDialog.setMessage("Conference " + confId + " is up-to-date");
		    uptoDateDialog.setButton("OK",  new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int id) {
		    		uptoDateDialog.dismiss();
		      }
		    });
		    uptoDateDialog.show();					
		}
		else
		{	
			Dialog dialogView = new Dialog(context, R.style.NewDialog); 
			dialogView.addContentView(new ProgressBar(context), 
		        new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
	    	String[] fileURLs = {Constants.SERVER_CONFERENCE_URL + storedConference.projectId};
	    	String[] fileNames = {Constants.JSON};
			
			// The loop runs once, over single-entry arrays of URL and target file name.
			for (int i = 0; i <fileURLs.length; i++)
			{
				new downloadConferenceFile(this, context, dialogView, null, storedConference.projectId, storedConference.shortName, storedConference.dates,storedConference.place, fileNames[i],storedConference.version).execute(fileURLs[i]);
			}
		}		
	}
	
	/**
	 * Finishes through the default back handling and plays the reverse slide animation.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		 
		Intent intnt = new Intent(this , MainActivity.class);
		
		intnt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Handles the three sync dialog controls: sync validates credentials and starts the request,
	 * cancel hides the dialog, logout forgets the stored user.
	 */
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.sync:
				
				// Counts empty fields; the request is sent only when the count stays 0.
				int errorCheck = 0;
				
				User user = new User();
				user = dba.getUser(confId);
				usernameStr = user.userName;
				passwordStr  = user.passWord;
				
				if (!usernameStr.equals("") && !passwordStr.equals(""))
				{
					username.setVisibility(View.GONE);
					remember.setVisibility(View.GONE);
					password.setVisibility(View.GONE);
				}
				else
				{
					// No usable stored user, so the credentials come from what was typed.
					usernameStr = username.getText().toString();
					passwordStr = password.getText().toString();
				}
				
				// The username is trimmed before the emptiness check and the password is not, so a
				// password made only of spaces passes.
				if (usernameStr.trim().equals(""))
				{
					username.setError("Username Cannot be Empty");
					errorCheck++;
				}
				if (passwordStr.equals(""))
				{
					password.setError("Password Cannot be Empty");
					errorCheck++;
				}
				
				if (errorCheck == 0)
				{
					new CallWebService().execute();
				}
				
				break;
	
			case R.id.cancel:
				
				syncDialog.dismiss();
				break;

			case R.id.logout:
				
				// Deletes the stored user for confId and shows the credential inputs again, so the
				// next sync reads them from the fields.
				dba.deleteUser(confId);
				username.setVisibility(View.VISIBLE);
				remember.setVisibility(View.VISIBLE);
				password.setVisibility(View.VISIBLE);
				syncDialog.findViewById(R.id.logout).setVisibility(View.GONE);
				break;
		}
	}
	
	/**
	 * AsyncTask that sends one sync request for the mode chosen in the radio group and shows the
	 * outcome in an alert; its own spinner stays up from onPreExecute until onPostExecute.
	 */
	class CallWebService extends AsyncTask <Void, Void, String>
	{	
		Dialog dialog = new Dialog(context, R.style.NewDialog);
		
		public CallWebService()
		{
			dialog.addContentView(new ProgressBar(context), 
			        new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			dialog.show();
		}
		
		/**
		 * Maps the checked radio button to an endpoint; with none checked it returns an empty
		 * string, and new URL on that throws MalformedURLException, which doInBackground catches,
		 * leaving the result empty.
		 */
		private String getURL()
		{
			String url = "";
			
			switch (group.getCheckedRadioButtonId()) 
			{
			
				case R.id.pull:
					url = Constants.ITINERARY_PULL;
					break;

				case R.id.push:
					url = Constants.ITINERARY_PUSH;
					break;
					
				case R.id.merge:
					url = Constants.ITINERARY_MERGE;
					break;
					
				default:
					break;
			}
			
			return url;			
		}
		
		/**
		 * Every mode sends login, password and ProjectID; push and merge also attach each agenda
		 * row stored for confId as a presentationID and sessionID pair in ItineraryUserSelections,
		 * at indexes 0, 1, 2 and so on. With no mode checked the object stays empty.
		 */
		private JSONObject getRequestJson()
		{
			JSONObject request = new JSONObject();
			JSONArray agendaArray;
			try {
				
				switch (group.getCheckedRadioButtonId()) {
				case R.id.pull:
					request.put("IsrLogin", usernameStr);
					request.put("IsrPassword", passwordStr);
					request.put("ProjectID", confId);
					break;
					
				case R.id.push:
					request.put("IsrLogin", usernameStr);
					request.put("IsrPassword", passwordStr);
					request.put("ProjectID", confId);
					
					agendaArray = new JSONArray();
					List<Agenda> items = new ArrayList<Agenda>();
					// items and i are declared in the push case and reused by merge, because all
					// cases share the scope of the switch block.
					items = dba.getAgendaByConference(confId);
					
					int i = 0;
					for (Agenda agenda : items)
					{
						JSONObject json = new JSONObject();
						json.put("presentationID", agenda.presentationId);
						json.put("sessionID", agenda.sessionId);						
						agendaArray.put(i, json);
						i++;
					}
					
					request.put("ItineraryUserSelections", agendaArray);
					
					break;
					
				case R.id.merge:
					request.put("IsrLogin", usernameStr);
					request.put("IsrPassword", passwordStr);
					request.put("ProjectID", confId);	
					
					agendaArray = new JSONArray();
					items = new ArrayList<Agenda>();
					items = dba.getAgendaByConference(confId);
					
					i = 0;
					for (Agenda agenda : items)
					{
						JSONObject json = new JSONObject();
						json.put("presentationID", agenda.presentationId);
						json.put("sessionID", agenda.sessionId);						
						agendaArray.put(i, json);
						i++;
					}
					
					request.put("ItineraryUserSelections", agendaArray);
					
					break;					

				default:
					break;
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			
			return request;
		}
		
		/**
		 * The result starts as the raw response text and is replaced by one of three fixed success
		 * strings, the server's own message on failure, or "NULL" when userselections is JSON
		 * null. An exception keeps whatever value was last assigned, so an unparseable reply
		 * returns the raw text and a connection failure returns "".
		 */
		@Override
		protected String doInBackground(Void... params) {
		
			String result = "";
			
			try
			{
				Log.d("URL", getURL());
				
				URL url = new URL(getURL());
	            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	            conn.setRequestMethod("POST");
	            conn.setRequestProperty("Content-Type",  "application/json");
	            conn.setRequestProperty("Content-Language", "en-US");
	            // 50000 ms is a 50 second connect timeout; no read timeout is set.
	            conn.setConnectTimeout(50000);
	            conn.setUseCaches(false);
	            conn.setDoInput(true);
	            conn.setDoOutput(true);
	            
	            DataOutputStream writer = new DataOutputStream(conn.getOutputStream());
	            
	            // DataOutputStream.writeBytes writes only the low byte of each char, so the JSON
	            // goes out as one byte per character.
	            writer.writeBytes(getRequestJson().toString());
	            writer.flush();

				StringBuffer answer = new StringBuffer();
				// Reading the response stream waits for the server's reply; lines are joined
				// without separators.
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
				
				String line;
				while ((line  =reader.readLine()) != null)
				{
					answer.append(line);
				}
	            
	            writer.close();
	            reader.close();
	            
	            Log.d("SERVICE RESPONSE: ", answer.toString());
	            
	            result = answer.toString();
	            JSONObject json = new JSONObject(result);
	            
	            if (json.has("Itinerary_PullResult"))
	            {
		           if (json.getJSONObject("Itinerary_PullResult").has("success_message"))
		            {
		            	// Any message containing "success" counts as success, e.g. "Login
		            	// success"; anything else is passed on as the result.
		            	if (json.getJSONObject("Itinerary_PullResult").getString("success_message").contains("success"))
		            	{	            		
		            		// Credentials are saved only after a successful reply and only when
		            		// remember is checked.
		            		if (remember.isChecked())
		            		{
		            			User user = new User();
		            			user.userName = usernameStr;
		            			user.passWord  = passwordStr;
		            			user.conferenceId = confId;
		            			
		            			dba.addUser(user);
		            		}
		            		
		            		// If userselections is absent, the result keeps the raw response text,
		            		// which onPostExecute does not treat as a success.
		            		if (json.getJSONObject("Itinerary_PullResult").has("userselections"))
		            		{
		            			if (json.getJSONObject("Itinerary_PullResult").isNull("userselections"))
		            				return "NULL";
		            			else
		            			{
		            				// Pull calls removeConference for confId before inserting the
		            				// server's selections; merge below inserts without that call.
		            				dba.removeConference(confId);
				            		JSONArray agendasArray = new JSONArray();
				            		JSONObject agendaObject;
				            		
				            		agendasArray =  json.getJSONObject("Itinerary_PullResult").getJSONArray("userselections");
				            		
				            		for(int i = 0; i < agendasArray.length(); i++)
				            		{
				            			agendaObject = new JSONObject();
				            			agendaObject = agendasArray.getJSONObject(i);
				            			
				            			// A row missing either ID throws JSONException, which ends
				            			// the loop with the earlier rows already stored.
				            			dba.addPresentation(agendaObject.getInt("presentationID"), agendaObject.getInt("sessionID"), confId);
				            		}
				            		
				            		agendasArray = new JSONArray(); 
				            		
				            		result = "Agenda Pulled Successfully";
		            			}
		            		}
		            	}
		            	else
		            	{		            		
		            		result = json.getJSONObject("Itinerary_PullResult").getString("success_message");
		            	}
		            }
	            }
	            else if (json.has("Itinerary_PushResult"))
	            {
		          
		            if (json.getJSONObject("Itinerary_PushResult").has("success_message"))
		            {
		            	if (json.getJSONObject("Itinerary_PushResult").getString("success_message").contains("success"))
		            	{	            		
		            		// Push stores nothing locally; only the credentials may be saved.
		            		if (remember.isChecked())
		            		{
		            			User user = new User();
		            			user.userName = usernameStr;
		            			user.passWord  = passwordStr;
		            			user.conferenceId = confId;
		            			
		            			dba.addUser(user);
		            		}
		            		
		            		result = "Agenda Pushed Successfully";		            		
		            	}
		            	else
		            	{
		            		result = json.getJSONObject("Itinerary_PushResult").getString("success_message");
		            		
		            	}
		            }
	            }
	            else if (json.has("Itinerary_MergeResult"))
	            {
		          
		            if (json.getJSONObject("Itinerary_MergeResult").has("success_message"))
		            {
		            	if (json.getJSONObject("Itinerary_MergeResult").getString("success_message").contains("success"))
		            	{	            		
		            		if (remember.isChecked())
		            		{
		            			User user = new User();
		            			user.userName = usernameStr;
		            			user.passWord  = passwordStr;
		            			user.conferenceId = confId;
		            			
		            			dba.addUser(user);
		            		}
		            		
		            		if (json.getJSONObject("Itinerary_MergeResult").has("userselections"))
		            		{
		            			if (json.getJSONObject("Itinerary_MergeResult").isNull("userselections"))
		            				return "NULL";
		            			else
		            			{
				            		JSONArray agendasArray = new JSONArray();
				            		JSONObject agendaObject;
				            		
				            		agendasArray =  json.getJSONObject("Itinerary_MergeResult").getJSONArray("userselections");
				            		
				            		for(int i = 0; i < agendasArray.length(); i++)
				            		{
				            			agendaObject = new JSONObject();
				            			agendaObject = agendasArray.getJSONObject(i);
				            			
				            			dba.addPresentation(agendaObject.getInt("presentationID"), agendaObject.getInt("sessionID"), confId);
				            		}
				            		
				            		agendasArray = new JSONArray(); 
				            		
				            		result = "Agenda Merged Successfully";
		            			}
		            		}
		            	}
		            	else
		            	{		            		
		            		result = json.getJSONObject("Itinerary_MergeResult").getString("success_message");
		            	}
		            }
	            }
			}
			catch (MalformedURLException e) 
			{
				e.printStackTrace();
			} 
			catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
				
			return result;
		}
		
		
		/**
		 * The three success strings close the sync dialog; a result containing "problem" in any
		 * case is shown as a login error; any other result, including "NULL" and "", shows an
		 * alert with only an Ok button and leaves the sync dialog open.
		 */
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			dialog.dismiss();
			
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.create();
			alert.setPositiveButton("Ok", null);
			
			if (result.equals("Agenda Pulled Successfully") || result.equals("Agenda Merged Successfully") || result.equals("Agenda Pushed Successfully") )
			{
				alert.setTitle("Info!");
				alert.setMessage(result);
				syncDialog.dismiss();
			}
			else if (result.toLowerCase().contains("problem"))
			{
				alert.setTitle("Error!");
				alert.setMessage("Error logging in: Invalid Username and Password");
			}
			
			alert.show();
		}	
		
	}
		
	/**
	 * Loads the conference off the UI thread, then on the UI thread prunes tiles, starts ads and
	 * records the conference's name, dates and place in the database if not yet recorded.
	 */
	private class initalizeConference extends AsyncTask<Void, Void, String> 
	{
		Context context;
		Dialog dialog;

		@Override
		protected void onPreExecute() 
		{
			Log.i("onPreExecute", "onPreExecute");
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) 
		{
			// dataLoaded decides success; on failure confer keeps its previous value, which is
			// null on a first load.
			if (conf.dataLoaded)
			{				
				dialog.dismiss();
				
				confer = new conference();
				confer = (conference) conf.conferenceData.get(0);		
				adIndex = 0;
				loadAdView();
				
				// Exhibitor, Sponsor and Sync use string flags: the tile stays only for a non-null
				// value other than "false". Removal relies on Grid.equals comparing labels, so a
				// new Grid with just the name removes the matching tile, and removing one already
				// gone changes nothing.
				if (confer.enableExhibitor != null)
				{
					if (confer.enableExhibitor.equals("false"))
					{
						Grid grid = new Grid();
						grid.setName("Exhibitor");
						gridIcons.remove(grid);
					}
				}
				else
				{
					Grid grid = new Grid();
					grid.setName("Exhibitor");
					gridIcons.remove(grid);
				}
				
				if (confer.enableSponsor != null)
				{
					if (confer.enableSponsor.equals("false"))
					{
						Grid grid = new Grid();
						grid.setName("Sponsor");
						gridIcons.remove(grid);
					}
				}
				else
				{
					Grid grid = new Grid();
					grid.setName("Sponsor");
					gridIcons.remove(grid);
				}
				
				if (confer.enableSync != null)
				{
					if (confer.enableSync.equals("false"))
					{
						Grid grid = new Grid();
						grid.setName("Sync");
						gridIcons.remove(grid);
					}					
				}
				else
				{
					Grid grid = new Grid();
					grid.setName("Sync");
					gridIcons.remove(grid);
				}
				
				// Alerts and Twitter use boolean flags instead of strings.
				if (!confer.enableAlert)
				{
					Grid grid = new Grid();
					grid.setName("Alerts");
					gridIcons.remove(grid);
				}
				
				if (!confer.enableTwitter)
				{
					Grid grid = new Grid();
					grid.setName("Twitter");
					gridIcons.remove(grid);
				}

				// A new adapter makes the grid redraw from the pruned list.
				adapter = new GridAdapter(ConfHome.this);
				homeGrid.setAdapter(adapter);
			}
			else
			{
				Toast.makeText(context, "Error Loading Conference", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
			
			// Runs on both branches, so after a failed reload the values from the earlier confer
			// are used.
			if (confer != null && !dba.isUpdatedNameExist(confId))
			{
				dba.updateConfValues(confId,confer.shortName,confer.dates,confer.place);				
			}
			
			Log.i("onPostExecute", "onPostExecute" + result  + conf.id);
			super.onPostExecute(result);
		}

		
		private initalizeConference(Context context,Dialog dialog) {
			this.context = context;
			this.dialog = dialog;
		}
		
		@Override
		protected String doInBackground(Void... params) 
		{
			// The conference JSON is read from the files directory, then confId, then the file
			// named by Constants.JSON.
			String json = getFilesDir() + "/" + confId + "/" + Constants.JSON;
			conf = conferenceDetail.getInstance(confId, json);
			conf.loadConferencData();
			
			Log.d("ConfHome", "doInBackground");
			
			// The alert count is fetched here too, over the network, so the grid rebuilt in
			// onPostExecute can already show the badge.
			totalAlerts = alertsNumber();
			
			return "Completed";
		}
	}
	
	/**
	 * One tile: label, icon resource id and the bitmap decoded from it. Equality is by label
	 * alone, which lets the load task remove a tile by building a Grid with only its name set.
	 */
	class Grid{	
		private String name;
		private Integer thumb;
		private Bitmap bitm;
		
		public Integer getThumb() {
			return thumb;
		}
		
		public void setBitmap(Bitmap bitm)
		{
			this.bitm = bitm;
		}
		
		public Bitmap getBitmap()
		{
			return bitm;
		}
		
		public void setThumb(Integer thumb) {
			this.thumb = thumb;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	
		
		@Override
		public boolean equals(Object object) {
			Boolean bool = false;
			// Any object that is not a Grid is unequal; for Grids only the names are compared.
			if (object instanceof Grid) {
				Grid o = (Grid) object;
				bool = o.getName().equals(getName());
			}
			return bool;
		}
				
	}
	
	/**
	 * Draws gridIcons; getItem and getItemId return placeholders because the click handler reads
	 * gridIcons directly. Each getView call inflates a new cell.
	 */
	public class GridAdapter extends BaseAdapter
	{
		private Context mContext;	
		
		public GridAdapter(Context c)
		{
			mContext = c;
		}
		
		@Override
		public int getCount() {
			return gridIcons.size();
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			Grid item = gridIcons.get(position);
			// The Update cell opens its own database connection to read isUpdate for confId and
			// shows a "1" badge while an update is pending.
			if(item.getName().equalsIgnoreCase("update"))
			{
				v = ((LayoutInflater) mContext.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
								R.layout.confgridmenu, parent, false);
								ImageView imageView = (ImageView)v.findViewById(R.id.icon);
								
								BadgeView badge = new BadgeView(mContext, imageView);
								imageView.setPadding(8, 8, 8, 8);
								imageView.setImageBitmap(item.getBitmap());
								
								TextView checkedTextView = (TextView)v.findViewById(R.id.label);
								checkedTextView.setText(item.getName());

								DBAdapter dba = new DBAdapter(mContext);
								dba.open();
								badge.setText("1");
								if(dba.getConference(confId).isUpdate)
										badge.show(true);
								else
								{
									
									badge.hide();
								}
								
								dba.close();
			}
			else if(item.getName().equalsIgnoreCase("alerts"))
			{
				v = ((LayoutInflater) mContext.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
								R.layout.confgridmenu, parent, false);
								ImageView imageView = (ImageView)v.findViewById(R.id.icon);
								
								// badgeAlerts keeps the badge of the most recently drawn Alerts
								// cell; the count shows only when positive, e.g. 5 alerts on the
								// server and 3 stored give a badge of 2.
								badgeAlerts = new BadgeView(mContext, imageView);
								imageView.setPadding(8, 8, 8, 8);
								imageView.setImageBitmap(item.getBitmap());
								
								TextView checkedTextView = (TextView)v.findViewById(R.id.label);
								checkedTextView.setText(item.getName());
								
								if(totalAlerts > 0)
								{
									badgeAlerts.setText(totalAlerts+"");
									badgeAlerts.show();
								}
			}
			else
			{
				v = ((LayoutInflater) mContext.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
								R.layout.confgridmenu, parent, false);
								ImageView imageView = (ImageView)v.findViewById(R.id.icon);
								
								imageView.setPadding(8, 8, 8, 8);
								imageView.setImageBitmap(item.getBitmap());
								
								TextView checkedTextView = (TextView)v.findViewById(R.id.label);
								checkedTextView.setText(item.getName());
	
			}
			
			return  v;
		}
	}
	
	/**
	 * Recounts alerts off the UI thread, then sets a new adapter so the Alerts cell redraws with
	 * the new totalAlerts.
	 */
	public class AlertsBadgeValue extends AsyncTask<Void, Void, Integer>
	{
		@Override
		protected Integer doInBackground(Void... params) 
		{
			totalAlerts = alertsNumber();
			return totalAlerts;
		}

		@Override
		protected void onPostExecute(Integer result) 
		{
			super.onPostExecute(result);
			
			adapter = new GridAdapter(ConfHome.this);
			homeGrid.setAdapter(adapter);
		}
		
	}
	
	/**
	 * True only when an active network exists and reports itself connected; the single-ad download
	 * is its only caller.
	 */
	private boolean isNetworkAvailable() 
	{
	    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Blocking: posts a ProjectID body to ALERTS_PULL, counts the entries of
	 * Alerts_PullResult.Alerts and subtracts the number stored locally for confId, e.g. 7 on the
	 * server and 4 stored give 3. A non-200 reply or any failure counts as 0 from the server, so
	 * the result can be negative, and a negative value draws no badge. Both callers run it in
	 * doInBackground.
	 */
	public int alertsNumber() 
	{
		HttpClient client = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Constants.ALERTS_PULL);
		
		int alertsserv = 0;
		try {

			JSONObject json = new JSONObject();
			json.put("ProjectID", confId);
			

			StringEntity se = new StringEntity(json.toString());
			Log.i("entity", "" + json.toString());
			httppost.setEntity(se);

			httppost.addHeader("Content-Type","application/json");
			HttpResponse response = client.execute(httppost);

			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			// Only a 200 reply is parsed; any other status leaves the server count at 0.
			if (statusCode == HttpStatus.SC_OK) {
				sb = new StringBuilder();
				BufferedReader rd = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String line;
				
				while ((line = rd.readLine()) != null) {
					sb.append(line);
				}
				JSONObject json2 = new JSONObject(sb.toString());
				sb = null;
				JSONObject jo = json2.getJSONObject("Alerts_PullResult");
				JSONArray ja = jo.getJSONArray("Alerts");
				alertsserv = ja.length();
			

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Opens a separate DBAdapter, so the count does not depend on the activity's dba, which
		// onPause and onStop close.
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		int alertsdb = dba.alertsGetCount(confId);
		dba.close();
		
		return alertsserv - alertsdb;
	}

	/**
	 * Fetches the server's version JSON for one conference and compares it with the stored
	 * version, recording 1 through dba.isUpdate when they differ and 0 when they match. Returns
	 * the stored conference with isUpdate and version set, the stored record as read if the reply
	 * lacks the version key, or null on any exception.
	 */
	private class downloadConference extends AsyncTask<String, Void,conference> {
		DefaultHttpClient httpClient;
		private String ret;
		HttpResponse response = null;
		HttpGet httpGet = null;
		String id = "";
		Dialog dialog;

		protected downloadConference(Dialog dialog,String conferenceId) {
			this.dialog = dialog;
			this.id = conferenceId;
		}

		@Override
		protected conference doInBackground(String... urls) {
			DBAdapter dba = new DBAdapter(context);
			try {
				httpClient = new DefaultHttpClient();
				// The conference ID is appended directly to the given URL with no separator added.
				httpGet = new HttpGet(urls[0] + id);
				response = httpClient.execute(httpGet);
				ret = EntityUtils.toString(response.getEntity());
			
				JSONObject jsonObj = new JSONObject(ret);
				Log.d("Url", urls[0] + id);
				dba.open();
				conference storedConference = new conference();
				storedConference = dba.getConference(id);
				Log.d("JsonObj", jsonObj.toString());
				if (jsonObj.has(Constants.VERSION)) 
				{
					// Any difference counts as an update, e.g. stored 3 against server 4, or
					// against server 2.
					if (jsonObj.getInt(Constants.VERSION) != storedConference.version) 
					{
						storedConference.isUpdate = true;
						storedConference.version = jsonObj.getInt(Constants.VERSION);
							
						dba.isUpdate(storedConference.projectId,1);								
					} 
					else 
					{
						dba.isUpdate(storedConference.projectId,0);
					    storedConference.version = jsonObj.getInt(Constants.VERSION);
					}
				}
				dba.close();
				return storedConference;
			}

			catch (Exception e) {
				e.printStackTrace();
				dba.close();
				return null;
			}
		}

		/**
		 * Runs on the UI thread, so the error alert and the downloads started by is_updated begin
		 * from there; the spinner is dismissed first either way.
		 */
		@Override
		protected void onPostExecute(conference result) {
			try {
				dialog.dismiss();
				// A failed check is reported, not taken as up to date.
				if (result == null)
					new AlertDialog.Builder(context).setTitle("Error").setMessage(
							"Error checking for updates. Please check your internet Connection.").setPositiveButton("OK", null).show();
				else
					is_updated(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {

			// Shows the spinner that onPostExecute dismisses.
			dialog.show();
			super.onPreExecute();
		}

	}
}
