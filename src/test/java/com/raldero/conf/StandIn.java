/*
 * Gives each test its own copy of stubs/data, served by StandInServer on a free local port, and
 * repoints the app's static service URLs and twitter4j's system properties at it. Shared state
 * lives in static fields: data and host are read by tests, and start also clears the app's static
 * conference list and ConfHome.conf so nothing loaded by an earlier test remains. start must run
 * before install, home, setVersion or any feed edit, and stop after each test. install fetches a
 * conference from the server the way the app's download does, home opens it and waits, and until
 * runs the main looper while background work finishes.
 */
package com.raldero.conf;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.raldero.Constants.Constants;
import com.raldero.Constants.DBAdapter;
import com.raldero.json.conferenceDetail;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Runs the stand-in server on a fresh copy of stubs/data and points the app's settings at it. */
public class StandIn {

	/**
	 * The temporary copy the server reads; tests edit feeds here, and changes last until the next
	 * start.
	 */
	public static File data;
	public static String host;
	static HttpServer server;

	public static void start() throws IOException {
		Path copy = Files.createTempDirectory("standin");
		try (Stream<Path> files = Files.walk(new File("stubs/data").toPath())) {
			// Files.walk yields each directory before its contents, so target directories exist
			// before files are copied into them.
			for (Path p : (Iterable<Path>) files::iterator) {
				Path target = copy.resolve(new File("stubs/data").toPath().relativize(p).toString());
				if (Files.isDirectory(p)) Files.createDirectories(target);
				else Files.copy(p, target);
			}
		}
		data = copy.toFile();
		// Port 0 lets the system choose a free port; host reads the one actually bound.
		server = StandInServer.start(0, data);
		host = "http://127.0.0.1:" + server.getAddress().getPort();
		conferenceDetail.conferences.clear();
		ConfHome.conf = null;
		// BASE must be set first, since the three conference URLs below are built from it.
		Constants.BASE = host + "/Conf411/Conf411Service";
		Constants.SERVER_CONFERENCES_LIST_URL = Constants.BASE + "?command=list";
		Constants.SERVER_CONFERENCES_VERSION_URL = Constants.BASE + "?command=version&id=";
		Constants.SERVER_CONFERENCE_URL = Constants.BASE + "?command=get&id=";
		Constants.ALERTS_PULL = host + "/wcf/AlertsWebService.svc/Alerts_Pull";
		Constants.ITINERARY_PULL = host + "/wcf/ItineraryService.svc/Itinerary_Pull";
		Constants.ITINERARY_PUSH = host + "/wcf/ItineraryService.svc/Itinerary_Push";
		Constants.ITINERARY_MERGE = host + "/wcf/ItineraryService.svc/Itinerary_Merge";
		// twitter4j reads its endpoints and keys from these system properties, so its calls go to
		// this server too.
		System.setProperty("twitter4j.restBaseURL", host + "/twitter/1.1/");
		System.setProperty("twitter4j.oauth.requestTokenURL", host + "/twitter/oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", host + "/twitter/oauth/authorize");
		System.setProperty("twitter4j.oauth.authenticationURL", host + "/twitter/oauth/authenticate");
		System.setProperty("twitter4j.oauth.accessTokenURL", host + "/twitter/oauth/access_token");
		System.setProperty("twitter4j.oauth.consumerKey", "stand-in-key");
		System.setProperty("twitter4j.oauth.consumerSecret", "stand-in-secret");
	}

	public static void stop() {
		// Stops at once, without waiting for open exchanges to finish.
		server.stop(0);
	}

	/** Sets a conference's version in the service's data, as a new release of its feed would. */
	public static void setVersion(String id, int version) throws IOException {
		Path feed = new File(data, id + "/json.dat").toPath();
		String json = new String(Files.readAllBytes(feed), "UTF-8");
		// Only the first "version" key changes, with any number of spaces after the colon:
		// "version":  3 set to 7 becomes "version": 7.
		Files.write(feed, json.replaceFirst("\"version\": *\\d+", "\"version\": " + version).getBytes("UTF-8"));
	}

	/** Puts a conference where ConfDetailActivity's download puts it: files and database row. */
	public static void install(String id) throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), id);
		dir.mkdirs();
		// Each file is fetched over HTTP from /files/<id>/ and written under the app's files
		// directory in a folder named by id.
		for (String name : new String[] { "large.png", "small.png", "info.pdf", "map.png" }) {
			download(host + "/files/" + id + "/" + name, new File(dir, name));
		}
		// The full conference feed comes from the get command and is stored under the name the app
		// reads.
		download(Constants.SERVER_CONFERENCE_URL + id, new File(dir, Constants.JSON));
		JSONArray list = new JSONArray(new String(read(Constants.SERVER_CONFERENCES_LIST_URL), "UTF-8"));
		// Only the list entry whose id matches gets a database row; with no match, no row is
		// added.
		for (int i = 0; i < list.length(); i++) {
			JSONObject conf = list.getJSONObject(i);
			if (conf.getString("id").equals(id)) {
				DBAdapter dba = new DBAdapter(RuntimeEnvironment.getApplication());
				dba.open();
				dba.addConference(conf.getInt("version"), id, conf.getString("name"),
						conf.getString("dates"), conf.getString("venue"));
				dba.close();
			}
		}
	}

	/** Opens an installed conference's home as MainActivity does, and waits for it to load. */
	public static ConfHome home(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfHome.class);
		intent.putExtra(Constants.ID, id);
		intent.putExtra("IS_MAIN", true);
		ConfHome home = Robolectric.buildActivity(ConfHome.class, intent).setup().get();
		// The conference loads in the background, so the home's confer field stays null until that
		// work finishes.
		until(() -> home.confer != null);
		return home;
	}

	static byte[] read(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	static void download(String url, File file) throws IOException {
		Files.write(file.toPath(), read(url));
	}

	/** Lets the main looper run, and background tasks finish, until the condition holds. */
	public static void until(BooleanSupplier condition) {
		// Waits at most 10 seconds before failing.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs the main-thread work that background tasks posted, such as results delivered
			// back to an activity.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			try {
				// A short pause gives background threads time to progress between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
