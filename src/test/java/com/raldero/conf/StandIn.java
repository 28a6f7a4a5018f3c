package com.raldero.conf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldero.Constants.Constants;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.StandInServer;

/** Runs the stand-in server on a fresh copy of stubs/data and points the app's settings at it. */
public class StandIn {

	public static File data;
	static HttpServer server;

	public static void start() throws IOException {
		Path copy = Files.createTempDirectory("standin");
		try (Stream<Path> files = Files.walk(new File("stubs/data").toPath())) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path target = copy.resolve(new File("stubs/data").toPath().relativize(p).toString());
				if (Files.isDirectory(p)) Files.createDirectories(target);
				else Files.copy(p, target);
			}
		}
		data = copy.toFile();
		server = StandInServer.start(0, data);
		String host = "http://127.0.0.1:" + server.getAddress().getPort();
		Constants.BASE = host + "/Conf411/Conf411Service";
		Constants.SERVER_CONFERENCES_LIST_URL = Constants.BASE + "?command=list";
		Constants.SERVER_CONFERENCES_VERSION_URL = Constants.BASE + "?command=version&id=";
		Constants.SERVER_CONFERENCE_URL = Constants.BASE + "?command=get&id=";
		Constants.ALERTS_PULL = host + "/wcf/AlertsWebService.svc/Alerts_Pull";
	}

	public static void stop() {
		server.stop(0);
	}

	/** Sets a conference's version in the service's data, as a new release of its feed would. */
	public static void setVersion(String id, int version) throws IOException {
		Path feed = new File(data, id + "/json.dat").toPath();
		String json = new String(Files.readAllBytes(feed), "UTF-8");
		Files.write(feed, json.replaceFirst("\"version\": *\\d+", "\"version\": " + version).getBytes("UTF-8"));
	}

	/** Lets the main looper run, and background tasks finish, until the condition holds. */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
