package com.welrodex.json;

/**
 * Keys and addresses of the Twitter sign-in. The callback URI brings the browser back to
 * TwitterActivity, which declares it in the manifest.
 */
public class ConstantValues {

	public static final String TWITTER_CALLBACK_URL = "oauth://miramobile";
	public static final String URL_PARAMETER_TWITTER_OAUTH_VERIFIER = "oauth_verifier";

	public static final String PREFERENCE_TWITTER_OAUTH_TOKEN = "TWITTER_OAUTH_TOKEN";
	public static final String PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET = "TWITTER_OAUTH_TOKEN_SECRET";
	public static final String PREFERENCE_TWITTER_IS_LOGGED_IN = "TWITTER_IS_LOGGED_IN";
}
