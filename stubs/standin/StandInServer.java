/*
 * Stand-in for the servers the app talks to, which are not here: the conference service
 * (Conf411Service: list, version, get, and the conferences' files), the alerts service
 * (AlertsWebService.svc/Alerts_Pull), the itinerary service that Sync uses
 * (ItineraryService.svc/Itinerary_Pull, _Push, _Merge) and, in TwitterStandIn, the part of
 * Twitter's API that twitter4j calls for the Twitter screen. It answers from a data folder
 * (stubs/data) and listens on the loopback address only.
 *
 * Data folder: one folder per conference, named by its id, holding json.dat (the feed the app
 * downloads; name, dates, venue, description and version of the list come from its Conference
 * row), the files named in it, alerts.json (the Alerts_Pull rows) and users.json (itinerary login
 * name to password). "{server}" in json.dat stands for this server's address and is filled in
 * from the request's Host header. twitter/ holds the Twitter stand-in's users, tweets and pictures.
 *
 * URLs: /Conf411/Conf411Service?command=list|version&id=N|get&id=N, /files/<folder>/<file>,
 * /wcf/AlertsWebService.svc/Alerts_Pull, /wcf/ItineraryService.svc/Itinerary_Pull|Push|Merge,
 * /twitter/... (see TwitterStandIn).
 *
 * Run by hand: java -cp <classes and gson> standin.StandInServer <port> <data folder>
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInServer {

	static final String SERVER_PLACEHOLDER = "{server}";

	final File dataDir;
	/** Itinerary selections while the server runs, keyed by conference id and login. */
	final Map<String, JsonArray> selections = new HashMap<String, JsonArray>();

	StandInServer(File dataDir) {
		this.dataDir = dataDir;
	}

	public static HttpServer start(int port, File dataDir) throws IOException {
		final StandInServer services = new StandInServer(dataDir);
		final TwitterStandIn twitter = new TwitterStandIn(new File(dataDir, "twitter"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/Conf411/Conf411Service", ex -> handle(ex, () -> services.conferenceService(ex)));
		server.createContext("/files/", ex -> handle(ex, () -> services.file(ex)));
		server.createContext("/wcf/AlertsWebService.svc/Alerts_Pull", ex -> handle(ex, () -> services.alerts(ex)));
		server.createContext("/wcf/ItineraryService.svc/", ex -> handle(ex, () -> services.itinerary(ex)));
		server.createContext("/twitter/", ex -> handle(ex, () -> twitter.handle(ex)));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: StandInServer <port> <data folder>");
			System.exit(2);
		}
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Stand-in server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	// Conference service

	void conferenceService(HttpExchange ex) throws IOException {
		Map<String, String> query = form(ex.getRequestURI().getRawQuery());
		String command = "" + query.get("command");
		if (command.equals("list")) {
			JsonArray list = new JsonArray();
			File[] folders = dataDir.listFiles();
			Arrays.sort(folders);
			for (File folder : folders) {
				if (new File(folder, "json.dat").isFile())
					list.add(listEntry(folder, server(ex)));
			}
			send(ex, 200, "application/json", list.toString());
			return;
		}
		File folder = conferenceFolder(query.get("id"));
		if (folder == null) {
			send(ex, 404, "text/plain", "No conference " + query.get("id"));
		} else if (command.equals("version")) {
			JsonObject version = new JsonObject();
			version.add("version", conferenceRow(folder).get("version"));
			send(ex, 200, "application/json", version.toString());
		} else if (command.equals("get")) {
			send(ex, 200, "application/json", read(new File(folder, "json.dat")).replace(SERVER_PLACEHOLDER, server(ex)));
		} else {
			send(ex, 400, "text/plain", "Unknown command " + command);
		}
	}

	JsonObject listEntry(File folder, String server) throws IOException {
		JsonObject row = conferenceRow(folder);
		String files = server + "/files/" + folder.getName() + "/";
		JsonObject entry = new JsonObject();
		entry.addProperty("id", folder.getName());
		entry.add("name", row.get("shortName"));
		entry.add("dates", row.get("dates"));
		entry.add("venue", row.get("place"));
		entry.add("description", row.get("description"));
		entry.addProperty("smallLogo", files + "small.png");
		entry.addProperty("largeLogo", files + "large.png");
		entry.add("version", row.get("version"));
		entry.addProperty("map", files + "map.png");
		entry.addProperty("practicalInfo", files + "info.pdf");
		return entry;
	}

	/** The first row of json.dat's Conference table, read at each request. */
	JsonObject conferenceRow(File folder) throws IOException {
		JsonObject feed = JsonParser.parseString(read(new File(folder, "json.dat"))).getAsJsonObject();
		return feed.getAsJsonArray("Conference").get(0).getAsJsonArray().get(0).getAsJsonObject();
	}

	File conferenceFolder(String id) {
		if (id == null || !id.matches("[A-Za-z0-9_-]+"))
			return null;
		File folder = new File(dataDir, id);
		return new File(folder, "json.dat").isFile() ? folder : null;
	}

	/** /files/<folder>/<file>: the pictures, PDFs and pages the data names. */
	void file(HttpExchange ex) throws IOException {
		String[] parts = ex.getRequestURI().getPath().split("/");
		String type = null;
		if (parts.length == 4 && parts[2].matches("[A-Za-z0-9_-]+") && parts[3].matches("[A-Za-z0-9_-][A-Za-z0-9._-]*"))
			type = Map.of("png", "image/png", "pdf", "application/pdf", "html", "text/html")
					.get(parts[3].substring(parts[3].lastIndexOf('.') + 1));
		File file = type == null ? null : new File(new File(dataDir, parts[2]), parts[3]);
		if (file == null || !file.isFile()) {
			send(ex, 404, "text/plain", "Not found");
			return;
		}
		send(ex, 200, type, Files.readAllBytes(file.toPath()));
	}

	// Alerts service

	void alerts(HttpExchange ex) throws IOException {
		JsonObject request = JsonParser.parseString(body(ex)).getAsJsonObject();
		File folder = conferenceFolder(request.get("ProjectID").getAsString());
		File alerts = folder == null ? null : new File(folder, "alerts.json");
		JsonObject result = new JsonObject();
		result.add("Alerts", alerts != null && alerts.isFile() ? JsonParser.parseString(read(alerts)) : new JsonArray());
		JsonObject answer = new JsonObject();
		answer.add("Alerts_PullResult", result);
		send(ex, 200, "application/json", answer.toString());
	}

	// Itinerary service

	void itinerary(HttpExchange ex) throws IOException {
		String operation = ex.getRequestURI().getPath().substring("/wcf/ItineraryService.svc/".length());
		if (!Arrays.asList("Itinerary_Pull", "Itinerary_Push", "Itinerary_Merge").contains(operation)) {
			send(ex, 404, "text/plain", "Unknown operation " + operation);
			return;
		}
		JsonObject request = JsonParser.parseString(body(ex)).getAsJsonObject();
		String conference = request.get("ProjectID").getAsString();
		String login = request.get("IsrLogin").getAsString();
		JsonObject result = new JsonObject();
		if (!passwordMatches(conference, login, request.get("IsrPassword").getAsString())) {
			result.addProperty("success_message", "There was a problem logging in: wrong username or password");
		} else {
			result.addProperty("success_message", "success");
			String key = conference + "/" + login;
			synchronized (selections) {
				JsonArray stored = selections.get(key);
				JsonArray posted = new JsonArray();
				if (request.has("ItineraryUserSelections")) {
					for (JsonElement element : request.getAsJsonArray("ItineraryUserSelections")) {
						JsonObject selection = new JsonObject();
						selection.addProperty("presentationID", element.getAsJsonObject().get("presentationID").getAsInt());
						selection.addProperty("sessionID", element.getAsJsonObject().get("sessionID").getAsInt());
						posted.add(selection);
					}
				}
				if (operation.equals("Itinerary_Push")) {
					selections.put(key, posted);
				} else if (operation.equals("Itinerary_Merge")) {
					JsonArray union = stored == null ? new JsonArray() : stored.deepCopy();
					for (JsonElement selection : posted) {
						if (!union.contains(selection))
							union.add(selection);
					}
					selections.put(key, union);
					result.add("userselections", union);
				} else {
					result.add("userselections", stored == null ? JsonNull.INSTANCE : stored);
				}
			}
		}
		JsonObject answer = new JsonObject();
		answer.add(operation + "Result", result);
		send(ex, 200, "application/json", answer.toString());
	}

	boolean passwordMatches(String conference, String login, String password) throws IOException {
		File folder = conferenceFolder(conference);
		File users = folder == null ? null : new File(folder, "users.json");
		if (users == null || !users.isFile())
			return false;
		JsonElement stored = JsonParser.parseString(read(users)).getAsJsonObject().get(login);
		return stored != null && stored.getAsString().equals(password);
	}

	// HTTP helpers, shared with TwitterStandIn

	interface Work {
		void run() throws Exception;
	}

	static void handle(HttpExchange ex, Work work) {
		try {
			work.run();
		} catch (Exception e) {
			try {
				send(ex, 500, "text/plain", "Stand-in error: " + e);
			} catch (IOException ignored) {
				// the client has gone
			}
		} finally {
			ex.close();
		}
	}

	/** "http://host:port" as the client addressed this server. */
	static String server(HttpExchange ex) {
		String host = ex.getRequestHeaders().getFirst("Host");
		return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
	}

	static Map<String, String> form(String encoded) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (encoded == null || encoded.isEmpty())
			return values;
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return values;
	}

	static String body(HttpExchange ex) throws IOException {
		return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		send(ex, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
