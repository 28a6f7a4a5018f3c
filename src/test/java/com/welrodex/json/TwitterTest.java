/*
 * Drives the Twitter screen under Robolectric against the StandIn server. Before each test it
 * starts the server, resets the shared TwitterUtil client and installs conference 101. Screens are
 * opened from the home grid or with an intent, and each open waits for the tweet list's adapter.
 * The tests cover listing tweets, the OAuth sign-in round trip through the server's sign-in page,
 * a denied sign-in, a failed sign-in, posting, logging out and opening a tweet's page. Sign-in
 * state lives in the default SharedPreferences: signedIn() writes it directly and the assertions
 * read it back, while read() queries the server itself to see what it holds.
 */
package com.welrodex.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvetia.miramobile.R;
import com.evvetia.miramobile.WebpageActivity;
import com.raldero.conf.ConfHome;
import com.raldero.conf.StandIn;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationFactory;
import twitter4j.conf.PropertyConfiguration;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

	/**
	 * twitter4j's configuration read afresh each time it is asked for: its own factory reads it once
	 * per process (RequestToken's URLs too), but each test's stand-in has a port of its own.
	 */
	public static class FreshConfiguration implements ConfigurationFactory {
		/**
		 * Copies every system property that starts with "twitter4j." with that 10-character prefix
		 * cut off, so "twitter4j.restBaseURL" becomes the key "restBaseURL".
		 */
		public Configuration getInstance() {
			Properties props = new Properties();
			for (String key : System.getProperties().stringPropertyNames())
				if (key.startsWith("twitter4j.")) props.setProperty(key.substring(10), System.getProperty(key));
			return new PropertyConfiguration(props);
		}

		/**
		 * The path is ignored; every configuration comes from the system properties.
		 */
		public Configuration getInstance(String path) {
			return getInstance();
		}

		/**
		 * Nothing is cached, so there is nothing to release.
		 */
		public void dispose() {
		}
	}

	@Before
	public void setUp() throws Exception {
		// twitter4j chooses its configuration factory from this property, so it is set before the
		// server starts and before the client is reset.
		System.setProperty("twitter4j.configurationFactory", FreshConfiguration.class.getName());
		StandIn.start();
		// A fresh client for this run's stand-in, as at app start.
		TwitterUtil.getInstance().reset();
		StandIn.install("101");
	}

	@After
	public void tearDown() {
		// Stopping here lets the next setUp start its own server.
		StandIn.stop();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Writes the three preference values the screen reads as a signed-in user, so tests can skip
	 * the OAuth round trip; commit() writes synchronously, so the activity built next sees them.
	 */
	static void signedIn() {
		prefs().edit().putString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN, "900-access-1")
				.putString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET, "900-access-1-secret")
				.putBoolean(ConstantValues.PREFERENCE_TWITTER_IS_LOGGED_IN, true).commit();
	}

	/**
	 * setup() runs the activity through create, start and resume, but the tweet list's adapter is
	 * set only once tweets have loaded, so this waits for it with StandIn.until.
	 */
	static TwitterActivity open(Intent intent) {
		TwitterActivity twitter = Robolectric.buildActivity(TwitterActivity.class, intent).setup().get();
		ListView list = (ListView) twitter.findViewById(R.id.tweetlist);
		StandIn.until(() -> list.getAdapter() != null);
		return twitter;
	}

	/** Opens the Twitter screen from conference 101's home grid. */
	static TwitterActivity open() {
		ConfHome home = StandIn.home("101");
		GridView grid = (GridView) home.findViewById(R.id.gridMenu);
		// The Twitter item is found by its label rather than by a fixed position, so reordering
		// the menu does not break the tests.
		int i = 0;
		while (!((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.label)).getText().toString()
				.equals("Twitter")) i++;
		// The click starts the activity only as an intent recorded on the home screen's shadow;
		// open(intent) then builds the activity from it.
		grid.performItemClick(null, i, 0);
		return open(shadowOf(home).getNextStartedActivity());
	}

	static View popup(TwitterActivity twitter, int id) {
		// Opens the tweet dialog only when it is not already showing, so popup can be called
		// several times on one activity.
		if (!twitter.tweetDialog.isShowing()) twitter.findViewById(R.id.tweet).performClick();
		assertTrue(twitter.tweetDialog.isShowing());
		return twitter.tweetDialog.getContentView().findViewById(id);
	}

	/**
	 * Fetches raw responses from the server, bypassing the app, to check what it stores.
	 */
	static String read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/**
	 * An empty q matches every stored tweet, because the server matches by substring; it returns
	 * at most 15, its default count.
	 */
	static int tweetsAtStandIn() throws Exception {
		return new JSONObject(read(StandIn.host + "/twitter/1.1/search/tweets.json?q="))
				.getJSONArray("statuses").length();
	}

	@Test
	public void listsTweetsForTheHashtagWithNameTextAndPicture() {
		ListView list = (ListView) open().findViewById(R.id.tweetlist);
		// Makes the ListView create its child rows, so that getChildAt returns a row.
		shadowOf(list).populateItems();
		// Four stored tweets carry the hashtag.
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("Jonas Okafor", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("Great questions after the berth planning talk. #HSS2024",
				((TextView) row.findViewById(R.id.text)).getText().toString());
		ImageView picture = (ImageView) row.findViewById(R.id.list_image);
		// The row's image view carries the profile picture URL as its tag; the server builds that
		// URL from its own address plus /files/twitter/ and the user's picture file.
		assertEquals(StandIn.host + "/files/twitter/jonas.png", picture.getTag());
		// The picture is fetched asynchronously, so the test waits until a drawable is set.
		StandIn.until(() -> picture.getDrawable() != null);
	}

	@Test
	public void loginOpensAuthenticationAndCallbackStoresToken() throws Exception {
		TwitterActivity twitter = open();
		View login = popup(twitter, R.id.buttonLogin);
		assertEquals(View.VISIBLE, login.getVisibility());
		login.performClick();
		// The request token is fetched in the background before the browser intent starts, so the
		// test waits for that intent.
		StandIn.until(() -> shadowOf(twitter).peekNextStartedActivity() != null);
		Intent browser = shadowOf(twitter).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		String url = browser.getDataString();
		assertTrue(url, url.startsWith(StandIn.host + "/twitter/oauth/authenticate?oauth_token="));

		// The browser signs in and follows the page's link back to the app.
		String page = read(url);
		// Pulls the only href out of the sign-in page and undoes the &amp; escaping the server
		// writes. For example, a link written as
		// callback?oauth_token=request-1&amp;oauth_verifier=verifier-1 becomes a URL with two
		// query parameters.
		String back = page.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1").replace("&amp;", "&");
		assertTrue(back, back.startsWith(ConstantValues.TWITTER_CALLBACK_URL) && back.contains("oauth_verifier="));
		Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse(back));
		// Checks that the manifest routes the callback URL to TwitterActivity, as a browser
		// redirect would.
		assertEquals(TwitterActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(callback, 0).activityInfo.name);
		TwitterActivity after = open(callback);

		assertTrue(prefs().getBoolean(ConstantValues.PREFERENCE_TWITTER_IS_LOGGED_IN, false));
		// The server issues access tokens as the account id, then "-access-", then a counter, so
		// "900-access-" means account 900 from its data.
		assertTrue(prefs().getString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN, "").startsWith("900-access-"));
		assertEquals(View.VISIBLE, after.findViewById(R.id.buttonLogout).getVisibility());
		assertEquals(View.VISIBLE, popup(after, R.id.afterLogin).getVisibility());
		assertEquals(View.GONE, popup(after, R.id.buttonLogin).getVisibility());
	}

	@Test
	public void deniedSignInReturnsToListAndLogin() {
		TwitterActivity twitter = open();
		popup(twitter, R.id.buttonLogin).performClick();
		StandIn.until(() -> shadowOf(twitter).peekNextStartedActivity() != null);
		// Denying sends the browser back without a verifier.
		TwitterActivity after = open(new Intent(Intent.ACTION_VIEW,
				Uri.parse(ConstantValues.TWITTER_CALLBACK_URL + "?denied=request-1")));
		assertEquals(4, ((ListView) after.findViewById(R.id.tweetlist)).getAdapter().getCount());
		assertFalse(prefs().getBoolean(ConstantValues.PREFERENCE_TWITTER_IS_LOGGED_IN, false));
		assertEquals(View.VISIBLE, popup(after, R.id.buttonLogin).getVisibility());
	}

	@Test
	public void loginWithServiceDownSaysSo() throws Exception {
		// With the server stopped, fetching the request token fails and the screen shows a toast;
		// the server is started again at the end, before tearDown stops it.
		StandIn.stop();
		TwitterActivity twitter = open();
		popup(twitter, R.id.buttonLogin).performClick();
		StandIn.until(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, popup(twitter, R.id.buttonLogin).getVisibility());
		StandIn.start();
	}

	@Test
	public void tweetPostsStatusAndEmptyStatusPostsNothing() throws Exception {
		signedIn();
		TwitterActivity twitter = open();
		EditText box = (EditText) popup(twitter, R.id.editTextStatus);
		// The status box is prefilled with the hashtag and refilled with it after a successful
		// post, as checked below.
		assertEquals("#HSS2024", box.getText().toString());
		box.setText("Off to the harbour tour #HSS2024");
		popup(twitter, R.id.buttonUpdateStatus).performClick();
		StandIn.until(() -> "Tweet successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("#HSS2024", box.getText().toString());
		// Five stored tweets plus the one just posted; the search for "harbour tour" finds the new
		// tweet under the signed-in account's screen name.
		assertEquals(6, tweetsAtStandIn());
		assertTrue(read(StandIn.host + "/twitter/1.1/search/tweets.json?q=harbour%20tour")
				.contains("\"screen_name\":\"attendee\""));

		// Whitespace-only text counts as empty, so nothing is posted and the server's count stays
		// at 6.
		box.setText(" ");
		popup(twitter, R.id.buttonUpdateStatus).performClick();
		StandIn.until(() -> true);
		assertEquals("Please enter a status", ShadowToast.getTextOfLatestToast());
		assertEquals(6, tweetsAtStandIn());
	}

	@Test
	public void logoutAsksThenForgetsTokensAndShowsLogin() {
		signedIn();
		TwitterActivity twitter = open();
		twitter.findViewById(R.id.buttonLogout).performClick();
		// Logout first asks for confirmation in an AlertDialog; the positive button carries the
		// logout out.
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to Logout?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.until(() -> true);

		// Each default is the opposite of the expected value, so a missing key fails; the tokens
		// are set to empty strings rather than removed.
		assertFalse(prefs().getBoolean(ConstantValues.PREFERENCE_TWITTER_IS_LOGGED_IN, true));
		assertEquals("", prefs().getString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN, "x"));
		assertEquals("", prefs().getString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET, "x"));
		assertEquals(View.GONE, twitter.findViewById(R.id.buttonLogout).getVisibility());
		assertEquals(View.VISIBLE, popup(twitter, R.id.buttonLogin).getVisibility());
	}

	@Test
	public void tappingTweetOpensItsPage() {
		TwitterActivity twitter = open();
		ListView list = (ListView) twitter.findViewById(R.id.tweetlist);
		shadowOf(list).populateItems();
		// Position 1 is the second row. Tapping it starts an intent with the action "WebPage" and
		// the tweet URL, built from the screen name and tweet id, in the "URL" extra.
		shadowOf(list).performItemClick(1);
		Intent page = shadowOf(twitter).getNextStartedActivity();
		assertEquals("WebPage", page.getAction());
		String url = "https://twitter.com/jonas_okafor/status/1003";
		assertEquals(url, page.getStringExtra("URL"));
		// Resolves the intent through the manifest, then builds WebpageActivity from it to check
		// that its WebView loaded that URL.
		assertEquals(WebpageActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(page, 0).activityInfo.name);
		WebpageActivity web = Robolectric.buildActivity(WebpageActivity.class, page).setup().get();
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
