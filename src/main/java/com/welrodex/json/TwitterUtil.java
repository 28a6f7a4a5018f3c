package com.welrodex.json;

import android.util.Log;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;

/**
 * One twitter4j client for the app. twitter4j reads its consumer key and endpoints from its own
 * properties (twitter4j.properties or the twitter4j.* system properties). The request token is
 * kept from login until reset, because the verifier that comes back only fits that token.
 */
public class TwitterUtil {

	private static TwitterUtil instance = new TwitterUtil();

	private TwitterFactory twitterFactory = new TwitterFactory();
	private Twitter twitter = twitterFactory.getInstance();
	private RequestToken requestToken;

	public static TwitterUtil getInstance() {
		return instance;
	}

	public TwitterFactory getTwitterFactory() {
		return twitterFactory;
	}

	public Twitter getTwitter() {
		return twitter;
	}

	public RequestToken getRequestToken() {
		if (requestToken == null) {
			try {
				requestToken = twitter.getOAuthRequestToken(ConstantValues.TWITTER_CALLBACK_URL);
			} catch (TwitterException e) {
				Log.e("TwitterUtil", "" + e.getMessage());
			} catch (IllegalStateException e) {
				// The client already holds an access token: set when the Twitter screen opened
				// while no request token could be had.
				Log.e("TwitterUtil", "" + e.getMessage());
			}
		}
		return requestToken;
	}

	public void reset() {
		instance = new TwitterUtil();
	}
}
