/*
 * Stand-in for the part of Twitter's API that twitter4j calls for the Twitter screen, under
 * /twitter/: 1.1/search/tweets.json, 1.1/statuses/update.json, 1.1/account/verify_credentials.json
 * and a plain OAuth sign-in (oauth/request_token, oauth/authenticate or oauth/authorize,
 * oauth/access_token) that issues tokens and a verifier and checks nothing else. The signed-in
 * user is the account named in twitter/tweets.json; posted tweets are kept while it runs.
 * Profile pictures are the files in twitter/, served as /files/twitter/<picture>.
 *
 * twitter4j is pointed here with its system properties, PORT being the server's port:
 * twitter4j.restBaseURL=http://127.0.0.1:PORT/twitter/1.1/
 * twitter4j.oauth.requestTokenURL=http://127.0.0.1:PORT/twitter/oauth/request_token
 * twitter4j.oauth.authorizationURL=http://127.0.0.1:PORT/twitter/oauth/authorize
 * twitter4j.oauth.authenticationURL=http://127.0.0.1:PORT/twitter/oauth/authenticate
 * twitter4j.oauth.accessTokenURL=http://127.0.0.1:PORT/twitter/oauth/access_token
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

class TwitterStandIn {

	final Map<Long, JsonObject> users = new HashMap<Long, JsonObject>();
	/** Oldest first, by id. */
	final List<JsonObject> tweets = new ArrayList<JsonObject>();
	final long account;
	/** Issued request tokens: token to { callback, verifier }. */
	final Map<String, String[]> requestTokens = new HashMap<String, String[]>();
	int issued;

	TwitterStandIn(File folder) throws IOException {
		JsonObject data = JsonParser.parseString(StandInServer.read(new File(folder, "tweets.json"))).getAsJsonObject();
		for (JsonElement user : data.getAsJsonArray("users"))
			users.put(user.getAsJsonObject().get("id").getAsLong(), user.getAsJsonObject());
		for (JsonElement tweet : data.getAsJsonArray("tweets"))
			tweets.add(tweet.getAsJsonObject());
		tweets.sort(Comparator.comparingLong(tweet -> tweet.get("id").getAsLong()));
		account = data.get("account").getAsLong();
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/twitter/".length());
		String server = StandInServer.server(ex);
		Map<String, String> params = StandInServer.form(ex.getRequestURI().getRawQuery());
		params.putAll(StandInServer.form(StandInServer.body(ex)));
		if (path.equals("oauth/request_token")) {
			String token = "request-" + (++issued);
			String callback = params.get("oauth_callback");
			requestTokens.put(token, new String[] { callback, "verifier-" + issued });
			sendForm(ex, "oauth_token=" + token + "&oauth_token_secret=" + token + "-secret&oauth_callback_confirmed=true");
		} else if (path.equals("oauth/authenticate") || path.equals("oauth/authorize")) {
			String token = params.get("oauth_token");
			String[] issuedToken = requestTokens.get(token);
			if (issuedToken == null) {
				StandInServer.send(ex, 400, "text/html", "<html><body>Unknown request token.</body></html>");
				return;
			}
			String back = issuedToken[0] == null || issuedToken[0].equals("oob") ? null : issuedToken[0]
					+ (issuedToken[0].contains("?") ? "&" : "?") + "oauth_token=" + encode(token) + "&oauth_verifier=" + issuedToken[1];
			String screenName = users.get(account).get("screen_name").getAsString();
			StandInServer.send(ex, 200, "text/html", "<html><head><title>Sign in</title></head><body>"
					+ "<p>Twitter stand-in: sign in as @" + screenName + ".</p>"
					+ (back == null ? "<p>Verifier: " + issuedToken[1] + "</p>"
							: "<p><a href=\"" + back.replace("&", "&amp;") + "\">Authorize app</a></p>")
					+ "</body></html>");
		} else if (path.equals("oauth/access_token")) {
			// Issues an access token without checking the request token or the verifier, unlike
			// Twitter, which refuses an access-token request that lacks a valid verifier.
			String token = account + "-access-" + (++issued);
			sendForm(ex, "oauth_token=" + token + "&oauth_token_secret=" + token + "-secret&user_id=" + account
					+ "&screen_name=" + encode(users.get(account).get("screen_name").getAsString()));
		} else if (path.equals("1.1/search/tweets.json")) {
			String query = params.getOrDefault("q", "").toLowerCase(Locale.ROOT);
			int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : 15;
			JsonArray statuses = new JsonArray();
			for (int i = tweets.size() - 1; i >= 0 && statuses.size() < count; i--) {
				// Matches the query as one lowercased substring of the tweet text, so "harbour
				// tour" needs those words adjacent and in that order; Twitter's search matches the
				// words separately.
				if (tweets.get(i).get("text").getAsString().toLowerCase(Locale.ROOT).contains(query))
					statuses.add(status(tweets.get(i), server));
			}
			JsonObject metadata = new JsonObject();
			metadata.addProperty("completed_in", 0.001);
			metadata.addProperty("max_id", statuses.size() > 0 ? statuses.get(0).getAsJsonObject().get("id").getAsLong() : 0);
			metadata.addProperty("since_id", 0);
			metadata.addProperty("refresh_url", "?since_id=0&q=" + encode(query));
			metadata.addProperty("count", count);
			metadata.addProperty("query", encode(query));
			JsonObject result = new JsonObject();
			result.add("statuses", statuses);
			result.add("search_metadata", metadata);
			StandInServer.send(ex, 200, "application/json", result.toString());
		} else if (path.equals("1.1/statuses/update.json") && ex.getRequestMethod().equals("POST")) {
			SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			JsonObject tweet = new JsonObject();
			tweet.addProperty("id", tweets.get(tweets.size() - 1).get("id").getAsLong() + 1);
			tweet.addProperty("user", account);
			tweet.addProperty("created_at", format.format(new Date()));
			// Stores whatever status arrives, even an empty one or one repeating an earlier tweet,
			// unlike Twitter, which rejects a missing status and duplicate tweets.
			tweet.addProperty("text", params.getOrDefault("status", ""));
			tweets.add(tweet);
			StandInServer.send(ex, 200, "application/json", status(tweet, server).toString());
		} else if (path.equals("1.1/account/verify_credentials.json")) {
			StandInServer.send(ex, 200, "application/json", user(account, server).toString());
		} else {
			StandInServer.send(ex, 404, "application/json", "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}");
		}
	}

	/** A stored tweet in the form twitter4j reads a Status. */
	JsonObject status(JsonObject tweet, String server) {
		JsonObject status = new JsonObject();
		status.add("id", tweet.get("id"));
		status.addProperty("id_str", tweet.get("id").getAsString());
		status.add("created_at", tweet.get("created_at"));
		status.add("text", tweet.get("text"));
		status.add("user", user(tweet.get("user").getAsLong(), server));
		return status;
	}

	JsonObject user(long id, String server) {
		JsonObject stored = users.get(id);
		JsonObject user = new JsonObject();
		user.addProperty("id", id);
		user.addProperty("id_str", "" + id);
		user.add("name", stored.get("name"));
		user.add("screen_name", stored.get("screen_name"));
		user.addProperty("profile_image_url", server + "/files/twitter/" + stored.get("picture").getAsString());
		return user;
	}

	static void sendForm(HttpExchange ex, String text) throws IOException {
		StandInServer.send(ex, 200, "application/x-www-form-urlencoded", text);
	}

	static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}
