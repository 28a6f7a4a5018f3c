/*
 * Shows recent tweets for the conference hashtag and lets a signed-in user post a tweet from a
 * popup. onCreate builds the views, then initControl starts TwitterGetAccessTokenTask, which gets
 * an OAuth access token and runs the search into modulelist. The token comes either from
 * exchanging a callback verifier or from the stored preferences. Its onPostExecute binds
 * SearchAdapter and switches the login and logout controls. The login button runs
 * TwitterAuthenticateTask to open the authentication URL, and posting runs
 * TwitterUpdateStatusTask. All these steps share the default SharedPreferences keys for token,
 * secret and logged-in flag, and the TwitterUtil singleton.
 */
package com.welrodex.json;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hintdesk.core.util.StringUtil;
import com.evvetia.miramobile.MyAgenda;
import com.evvetia.miramobile.R;
import com.raldero.conf.ConfHome;
import com.raldero.conf.Search;
import com.raldero.conf.SessionTypes;
import com.raldero.json.conferenceDetail;
import com.raldero.models.conference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import twitter4j.Query;
import twitter4j.QueryResult;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterActivity extends Activity{
	
	
	Button buttonLogin,buttonUpdateStatus,buttonCancel;
	EditText editTextStatus;
	TextView textViewStatus;
	ImageView buttonLogout;
	ImageView tweet;
	Context context;
	PopupWindow tweetDialog;
	ListView searchList;
	String screen_name;
	long uid;
	long statusid;
	/**
	 * Filled on a background thread by TwitterGetAccessTokenTask; the adapter holds this same list
	 * reference, and the row click listener indexes it by position.
	 */
	ArrayList<SearchModule> modulelist = new ArrayList<SearchModule>();
	ImgLoader imgloader;
	SearchAdapter listadapter;
	/**
	 * Set once in initializeComponent; it is the starting text of the tweet box, is restored after
	 * each post and is the search query.
	 */
	String hashKey;
	conferenceDetail conf;
	/**
	 * Picks whether gohome pops back to the caller or starts a fresh home screen.
	 */
	Boolean isFromHome = false;
	/**
	 * ConfHome.conf must already hold conference data, because initializeComponent reads its first
	 * entry.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter);
		context=this;
		
		conf = ConfHome.conf;
		
		if(getIntent().hasExtra("IS_FROM_HOME"))
		{
			isFromHome =true;
		}

		// Must run before initControl, whose showLoggedIn/showLoggedOut calls touch buttonLogin
		// and tweetDialog.
		initializeComponent();
		initControl();
			
	}
	
	/**
	 * The task runs asynchronously, so the preference check below sets the controls first; the
	 * task's onPostExecute later sets them again from the stored token strings.
	 */
	private void initControl() {
		Uri uri = getIntent().getData();
		if (uri != null && uri.toString().startsWith(ConstantValues.TWITTER_CALLBACK_URL)) {
		  // oAuth verifier
		  String verifier = uri
		    .getQueryParameter(ConstantValues.URL_PARAMETER_TWITTER_OAUTH_VERIFIER);

		  // A denied sign-in returns without a verifier and keeps the stored access token.
		  new TwitterGetAccessTokenTask().execute(verifier != null ? verifier : "");
		  
		} else {
		  // No verifier: use the stored access token
		  new TwitterGetAccessTokenTask().execute("");
		}
	 
	 // Shared Preferences
	 SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	 
	 
	 // The flag is written true only after a verifier exchange, and written false on logout.
	 boolean isTwitterLogedIn = mSharedPreferences.getBoolean(ConstantValues.PREFERENCE_TWITTER_IS_LOGGED_IN, false);
	 
	 if(!isTwitterLogedIn) {
		 // Show login button
		 showLoggedOut();
	 
	 } else {
		 // Show tweet controls
		 showLoggedIn();
	 }
	 
	
	}
	
	/**
	 * The tweet popup is inflated once, so its buttons and edit box are looked up in the popup
	 * layout, not in the activity layout.
	 */
	private void initializeComponent() {
		
		buttonLogout = (ImageView) findViewById(R.id.buttonLogout);
		
		tweet = (ImageView)findViewById(R.id.tweet);
		tweet.setOnClickListener(buttonShowTweetDialog);
		
		searchList = (ListView)findViewById(R.id.tweetlist);
		searchList.setItemsCanFocus(true);
		
		View popupDialogLayout = LayoutInflater.from(context).inflate(R.layout.tweet, null);
		// Focusable popup, so the edit box can take keyboard input; outside touches dismiss it.
		tweetDialog = new PopupWindow(popupDialogLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		tweetDialog.setContentView(popupDialogLayout);
		tweetDialog.setOutsideTouchable(true);
		
		buttonLogin = (Button) popupDialogLayout.findViewById(R.id.buttonLogin);
		buttonLogin.setOnClickListener(buttonLoginOnClickListener);
		
		buttonUpdateStatus = (Button) popupDialogLayout.findViewById(R.id.buttonUpdateStatus);
		editTextStatus = (EditText) popupDialogLayout.findViewById(R.id.editTextStatus);
		buttonCancel = (Button) popupDialogLayout.findViewById(R.id.buttonCancel);
		buttonCancel.setOnClickListener(buttonCancelDialog);
		// Needs at least one entry in conferenceData, or get(0) fails; a null or empty hashtag
		// falls back to "#Mira", so a tag of "#Conf" gives hashKey "#Conf".
		hashKey = ((conference) conf.conferenceData.get(0)).twitterHashTag != null && !((conference) conf.conferenceData.get(0)).twitterHashTag.equals("") ? "" + ((conference) conf.conferenceData.get(0)).twitterHashTag : "#Mira" ;
		editTextStatus.setText(hashKey);
		buttonUpdateStatus.setOnClickListener(buttonUpdateStatusOnClickListener);
		buttonLogout.setOnClickListener(buttonLogoutOnClickListener);
		searchList.setOnItemClickListener( new AdapterView.OnItemClickListener() { 
         public void onItemClick( AdapterView<?>  parent, View  view, int position, long  id) { 
         	SearchModule mod = new SearchModule();
         	mod = modulelist.get(position);
         	String url = "https://twitter.com/" + mod.getScreen_name() + "/status/" + mod.getUid();
         	Intent webpage = new Intent();
         	webpage.setAction("WebPage");
         	webpage.putExtra("URL", url);
         	startActivity(webpage);
         	
         	} 
     			});
	}
	
	/**
	 * Hides the login button and shows the afterLogin group in the popup plus the logout icon;
	 * showLoggedOut does the reverse.
	 */
	private void showLoggedIn() {
		buttonLogin.setVisibility(View.GONE);
		tweetDialog.getContentView().findViewById(R.id.afterLogin).setVisibility(View.VISIBLE);
		findViewById(R.id.buttonLogout).setVisibility(View.VISIBLE);
	}
	
	private void showLoggedOut() {
		buttonLogin.setVisibility(View.VISIBLE);
		tweetDialog.getContentView().findViewById(R.id.afterLogin).setVisibility(View.GONE);
		findViewById(R.id.buttonLogout).setVisibility(View.GONE);
	}
	
	/**
	 * Starts authentication only when the logged-in flag is false; otherwise the click does
	 * nothing.
	 */
	private View.OnClickListener buttonLoginOnClickListener = new View.OnClickListener() { 
		@Override
		public void onClick(View view) 
		{
		    // query if access has already done
		    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		    
		    boolean isLogedIn = pref.getBoolean(ConstantValues.PREFERENCE_TWITTER_IS_LOGGED_IN, false);
		    if(!isLogedIn){
		    	new TwitterAuthenticateTask().execute();
		    }
		}
	};
	
	private View.OnClickListener buttonShowTweetDialog = new View.OnClickListener() { 
		@Override
		public void onClick(View view) 
		{
			if(!tweetDialog.isShowing())
			{
				// Anchors the popup below the clicked tweet icon; the isShowing check avoids
				// showing it twice.
				tweetDialog.showAsDropDown(view);
			}
		}
	};
	
	private View.OnClickListener buttonCancelDialog = new View.OnClickListener() { 
		@Override
		public void onClick(View view) 
		{
			if(tweetDialog.isShowing()){
				tweetDialog.dismiss();
			}
		}
	};
	
	private View.OnClickListener buttonLogoutOnClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v)
		{
			// Logout asks for confirmation first; Cancel only closes the dialog.
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			
			alert.setTitle("Info!")
			.setMessage("Are you sure want to Logout?")
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor edit = pref.edit();
					// Blank token strings make TwitterUpdateStatusTask and the access-token task's
					// onPostExecute treat the user as signed out.
					edit.putString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN, "");
					edit.putString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET, "");
					edit.putBoolean(ConstantValues.PREFERENCE_TWITTER_IS_LOGGED_IN, false);
					edit.commit();
					
					// Clears the shared TwitterUtil state so the next sign-in starts over.
					TwitterUtil.getInstance().reset();
					
					showLoggedOut();
				}
			}).
			setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			
			alert.show();
			
		}
	};
	
	private View.OnClickListener buttonUpdateStatusOnClickListener = new View.OnClickListener() { 
	    @Override
	    public void onClick(View view) 
	    {
	       
	        String status = editTextStatus.getText().toString();
	 
	        // Whitespace-only text is rejected with a toast and no network call.
	        if(!StringUtil.isNullOrWhitespace(status))
	        {
	            new TwitterUpdateStatusTask().execute(status);
	            
	            // The post runs asynchronously, so the popup closes and the text resets to hashKey
	            // before the result arrives.
	            if(tweetDialog.isShowing())
	            {
	            	tweetDialog.dismiss();
	            }
	            editTextStatus.setText(hashKey);
	        }
	        else
	        {
	            Toast.makeText(getApplicationContext(), "Please enter a status", Toast.LENGTH_SHORT).show();
	        }
	    }
	};
	
	/**
	 * Binds SearchModule entries to twiiter_row views using a tag-stored view holder.
	 */
	public class SearchAdapter extends BaseAdapter
	{
		Context contxt;
		ArrayList<SearchModule> list;
		
		public class Holder
		{
			TextView text;
			TextView user;
			ImageView profileimage;
		}
		
		public SearchAdapter(Context context , ArrayList<SearchModule> modulelist) {
			contxt = context;
			list = modulelist;
			// Assigns the activity's imgloader field, which getView uses for profile images.
			imgloader = new ImgLoader(context);
		}

		@Override
		public int getCount() {
			Log.d("ModuleSize", ""+list.size());
			return list.size();
		}

		@Override
		public Object getItem(int pos) {
			
			
			return list.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			
			
			// Gives the index of the first element equal to the item at pos, by indexOf.
			return list.indexOf(getItem(pos));
		}

		@SuppressWarnings("deprecation")
		@Override
		
		public View getView(int position, View view, ViewGroup parent) {
			
			Holder holder;
			// Inflates with the activity's context field rather than contxt.
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A recycled row keeps its Holder in the tag, so views are looked up only when a row
			// is first inflated.
			if(view == null)
			{
				holder = new Holder();
				view = vi.inflate(R.layout.twiiter_row, null);
				
				holder.text = (TextView) view.findViewById(R.id.text);
				holder.user = (TextView) view.findViewById(R.id.title);
				holder.profileimage = (ImageView) view.findViewById(R.id.list_image);
			
				view.setTag(holder);
			}
			else
			{
				holder = (Holder)view.getTag();
			}
			SearchModule mod = (SearchModule)getItem(position);
			
			
				holder.text.setText(list.get(position).getText());
				Log.d("textsearch", mod.getText());
				
				holder.user.setText(mod.getUser());
				Log.d("textuser", mod.getUser());
				
				// The image view is tagged with its URL before ImgLoader is asked to display that
				// URL.
				holder.profileimage.setTag(mod.getUrl());
				Log.d("URL", mod.getUrl());
				imgloader.DisplayImage(mod.getUrl(), holder.profileimage);
			
			
			
			return view;
		}
		
	}
	
	/**
	 * Fetches a request token off the main thread, then opens its authentication URL in a viewer
	 * activity.
	 */
	class TwitterAuthenticateTask extends AsyncTask<String, String, RequestToken> {
		@Override
		protected void onPostExecute(RequestToken requestToken) {
			// No request token when the service cannot be reached: nothing to open.
			if(requestToken == null)
			{
				Toast.makeText(getApplicationContext(), "Login failed", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestToken.getAuthenticationURL()));
			startActivity(intent);
			
		}
	 
		@Override
		protected RequestToken doInBackground(String... params) {
			return TwitterUtil.getInstance().getRequestToken();
		}
	}
	
	/**
	 * Posts args[0] as a tweet with the stored access token, behind a non-cancelable progress
	 * dialog.
	 */
	class TwitterUpdateStatusTask extends AsyncTask<String, String, Boolean>
	{

		/**
		 * The dialog is built as the task is constructed, so the task must be created after
		 * context is set.
		 */
		Dialog dialog = new Dialog(context,R.style.NewDialog);
		
		public TwitterUpdateStatusTask()
		{
			dialog.setContentView(new ProgressBar(context));
			dialog.setCancelable(false);
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog.show();
		}
		
		@Override
		protected Boolean doInBackground(String... args) 
		{
		 
			try 
			{
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				 
				String access_token = pref.getString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN, "");
				String access_token_secret = pref.getString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET, "");
	 
				// With no stored token or secret, the task reports failure without contacting the
				// service.
				if(!StringUtil.isNullOrWhitespace(access_token) && !StringUtil.isNullOrWhitespace(access_token_secret))
				{
					AccessToken accessToken = new AccessToken(access_token, access_token_secret);
	 
					// Builds a separate Twitter instance for the stored token rather than using
					// the shared one from TwitterUtil.
					twitter4j.Status response = TwitterUtil.getInstance().getTwitterFactory().getInstance(accessToken).updateStatus(args[0]);

					Log.d("Status", response.toString());
					
				} else {
					return false;
				}
			} 
			catch (TwitterException e) 
			{
				e.printStackTrace();
				return false;
			}
			
			return true;
		}
		
		 @Override
	        protected void onPostExecute(Boolean result) 
	        {

	            if(result)
	            {
	                Toast.makeText(getApplicationContext(), "Tweet successfully", Toast.LENGTH_SHORT).show();
	            }
	            else
	            {
	                Toast.makeText(getApplicationContext(), "Tweet failed", Toast.LENGTH_SHORT).show();
	            }
	            // Runs for both outcomes, so the progress dialog always closes.
	            dialog.dismiss();
	        }
	}
	
	/**
	 * Sets the access token on the shared Twitter instance, searches for hashKey and appends each
	 * tweet to modulelist, then binds the list and sets the login controls.
	 */
	class TwitterGetAccessTokenTask extends AsyncTask<String, String, String> {
	    
	  StringBuilder status = new StringBuilder();
	  String rawstring = "";
	  Dialog dialog = new Dialog(context,R.style.NewDialog);
	  List<twitter4j.Status> tweets;
	  public TwitterGetAccessTokenTask()
	  {
		  dialog.setContentView(new ProgressBar(context));
		  dialog.setCancelable(false);
	  }
	  
	  @Override
	  protected void onPreExecute()
	  {
		  super.onPreExecute();
		  dialog.show();
	  }
	  
	  @SuppressWarnings("deprecation")
	@Override
	  protected String doInBackground(String... oAuthVerifier) {
		  // Day and month have no leading zeros and hours use the 24-hour clock.
		  SimpleDateFormat format = new SimpleDateFormat("d/M/yyyy HH:mm:ss");
	    Twitter twitter = TwitterUtil.getInstance().getTwitter();
	    // Under OAuth a verifier can be exchanged only with the request token it was issued for,
	    // which is the one TwitterUtil returns here.
	    RequestToken requestToken = TwitterUtil.getInstance().getRequestToken();
	     
	    try {
	    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	      AccessToken accessToken;
	      
	      // A non-empty verifier means a sign-in callback, so the exchanged token and secret are
	      // saved and the flag set; an empty one reuses the stored strings.
	      if(!oAuthVerifier[0].equals(""))
	      {
	      
	    	  SharedPreferences.Editor edit = pref.edit();
	         accessToken = twitter.getOAuthAccessToken(requestToken, oAuthVerifier[0]);
	         edit.putString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN, accessToken.getToken());
	         edit.putString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET, accessToken.getTokenSecret());
	         edit.putBoolean(ConstantValues.PREFERENCE_TWITTER_IS_LOGGED_IN, true);
	         // commit writes synchronously, and this code is on the background thread.
	         edit.commit();
	      }
	      else
	      {
	    	  String access_token = pref.getString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN, "");
	    	  String access_token_secret = pref.getString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET, "");
	    	  accessToken = new AccessToken(access_token, access_token_secret);
	    	  
	      }
	      
	      // Must come before search, which needs the token on the shared instance.
	      twitter.setOAuthAccessToken(accessToken);
	      
	      
	      String querystring;
	      
	      if(hashKey.equals(""))
	      {
	    	  querystring = "#Mira";
	      }
	      else{
	    	  querystring = hashKey;
	      }
	      
	      Log.i("Twitter tag", hashKey);
          String encodedQuery = URLEncoder.encode(querystring, "UTF-8");
          
          Query query = new Query(querystring);
          // Mixed popular and recent results, asking for up to 100 tweets in one request.
          query.setResultType(Query.MIXED);
          query.setCount(100);
          QueryResult result = twitter.search(query);
          tweets = result.getTweets();
         
          for(twitter4j.Status tweet1 : tweets)
          {
         	 
         	 SearchModule mod = new SearchModule();
         	 User user = tweet1.getUser();
         	 Date date = tweet1.getCreatedAt();
         	 // The format keeps the year and the time to the second, so parsing it back yields the
         	 // tweet's own date; a tweet from 5 March 2024 at 14:20 becomes "5/3/2024 14:20:00".
         	 Date date2 = format.parse(format.format(date));
         	 Log.d("date", date2.toString());
         	 // The tweet id and screen name are what the row click listener joins into the status
         	 // link.
         	 mod.setUid(tweet1.getId());
         	 mod.setScreen_name(user.getScreenName());
              mod.setText(tweet1.getText());
              mod.setUser(user.getName());
              mod.setUrl(user.getProfileImageURL());
              mod.setDate(date2.toString());
            
           // Entries are appended to the existing list, and the adapter sees them only when
           // onPostExecute attaches it.
           modulelist.add(mod);
        
          }
          
	      // onPostExecute does not read this value; it also runs after the exceptions below,
	      // binding whatever was appended before the failure.
	      return "change";
	    } 
	    catch (TwitterException e) 
	    {
	      // Check log for login errors
	      e.printStackTrace();
	    }
	    catch (UnsupportedEncodingException e)
	    {
	    	e.printStackTrace();
	    }
	    catch (ParseException e)
	    {
	    	e.printStackTrace();
	    }
	   
	      
	    return null;
	  }
	  
	  @Override
	  protected void onPostExecute(String result) {
		  // A new adapter is made each run, over the same modulelist.
		  listadapter = new SearchAdapter(context, modulelist);
		  searchList.setAdapter(listadapter);
		  
		  SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    String access_token = pref.getString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN, "");
	    String access_token_secret = pref.getString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET, "");
	    
	    // Here the login state comes from the stored token strings, not from the logged-in flag.
	    if(!StringUtil.isNullOrWhitespace(access_token) && !StringUtil.isNullOrWhitespace(access_token_secret)) {
	    	showLoggedIn();
	    	
	    } else {
	    	showLoggedOut();
	    	
	    }
	    dialog.dismiss();
	  }
	}
	
	
	
	/**
	 * Coming from home pops back with a reverse slide; otherwise it starts ConfHome with CLEAR_TOP
	 * so activities above an existing ConfHome are cleared.
	 */
	public void gohome(View v)
	{
		Intent home = new Intent(this, ConfHome.class);
		home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		if(isFromHome)
		{
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
		else
		{
			startActivity(home);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
	
	/**
	 * Like goagenda and goprogram, it starts its screen with a forward slide; the View parameter
	 * fits the android:onClick signature.
	 */
	public void gosearch(View v)
	{
		Intent intent = new Intent(this, Search.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	public void goagenda(View v)
	{
		Intent intent = new Intent(this, MyAgenda.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	public void goprogram(View v)
	{
		Intent intent = new Intent(this, SessionTypes.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	/**
	 * The first back press only closes an open tweet popup; otherwise it leaves with a reverse
	 * slide.
	 */
	@Override
	public void onBackPressed() {
		
		if(tweetDialog.isShowing())
		{
			tweetDialog.dismiss();
		}
		else
		{
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}
}
