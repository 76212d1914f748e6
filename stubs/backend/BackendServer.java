// Stand-in for the society's backend (mobile services and mobile API), which can't be reached here: serves the sample conference in data/ on loopback.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/**
 * The app's EXTERNAL_SERVICE_URL is served under "mobileservices/v5/" and its NEW_EXTERNAL_SERVICE_URL under "api/".
 * Data files are found by the "file" or "path" of a request, relative to the data folder. Accounts, registrations
 * and online meetings come from data/accounts.json; accounts made, schedules synced and paper requests are kept in
 * memory.
 */
public class BackendServer {
	static final String PROPERTY = "calsaro.backend.url";
	private static final String[] PROFILE_KEYS = {"spieid", "username", "webusername", "prefix", "firstname", "lastname",
			"email", "spieprofileid", "website", "affiliation", "department", "jobtitle", "phone", "streetaddress", "city",
			"state", "country", "postalcode", "socialmedialinks"};

	private static final String SERVER = "calsaro.backend.server";

	private final HttpServer server;
	private final File dataDir;
	private final String baseUrl;
	private final JsonArray accounts;
	private final JsonArray registrations;
	private final JsonArray meetings;
	private final Map<String, Set<String>> idSets = new HashMap<>();

	/**
	 * Starts the server unless one runs in this JVM (Robolectric may load this class more than once), and sets the
	 * property to its base URL, e.g. "http://127.0.0.1:40123/". After stop() it serves the same port again, since the
	 * app's URLs are fixed when LoadingActivity is loaded.
	 */
	public static synchronized String start(File dataDir) {
		String url = System.getProperty(PROPERTY);
		if (System.getProperties().get(SERVER) == null) {
			try {
				BackendServer instance = new BackendServer(dataDir, url == null ? 0 : java.net.URI.create(url).getPort());
				System.getProperties().put(SERVER, instance.server);
				url = instance.baseUrl;
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			System.setProperty(PROPERTY, url);
		}
		return url;
	}

	/** Stops the server that runs in this JVM; the property stays, so that the app meets a closed port. */
	public static synchronized void stop() {
		Object server = System.getProperties().remove(SERVER);
		if (server != null) {
			((HttpServer) server).stop(0);
		}
	}

	private BackendServer(File dataDir, int port) throws IOException {
		this.dataDir = dataDir;
		JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(new File(dataDir, "accounts.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
		accounts = data.getAsJsonArray("accounts");
		registrations = data.getAsJsonArray("registrations");
		meetings = data.getAsJsonArray("meetings");

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		server.createContext("/api/", this::api);
		server.createContext("/mobileservices/v5/", this::services);
		server.createContext("/places/", new PlacesHandler(dataDir));
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	// ---------------------------------------------------------------- api/<Class>/<method>

	private void api(HttpExchange ex) throws IOException {
		try {
			String name = ex.getRequestURI().getPath().substring("/api/".length());
			Map<String, String> p = query(ex.getRequestURI().getRawQuery());
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			if (body.startsWith("{")) {
				for (Map.Entry<String, JsonElement> e : new Gson().fromJson(body, JsonObject.class).entrySet()) {
					p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
				}
			}
			if (name.equals("Load/loadfile")) {
				loadFile(ex, p);
			} else if (name.equals("Publications/viewPoster")) {
				viewPoster(ex, p.get("presentationId"));
			} else {
				JsonObject answer = call(name, p);
				send(ex, answer == null ? 404 : 200, (answer == null ? reply("1", "Unknown method " + name) : answer).toString(), "application/json");
			}
		} catch (Exception e) {
			send(ex, 500, String.valueOf(e), "text/plain");
		}
	}

	/**
	 * The file named by "file", else by "path", raw; with a date ("yyyy-MM-dd HH:mm:ss", UTC), only when the file
	 * changed after it. An unknown or unchanged file gives an empty body.
	 */
	private void loadFile(HttpExchange ex, Map<String, String> p) throws IOException {
		String name = p.getOrDefault("file", "");
		File f = dataFile(name.isEmpty() ? p.getOrDefault("path", "") : name);
		long since = parseDate(p.get("date"));
		byte[] body = f != null && f.lastModified() / 1000 > since ? Files.readAllBytes(f.toPath()) : new byte[0];
		send(ex, 200, body, f == null ? "text/plain" : contentType(f));
	}

	/** 200 with the poster PDF, 204 for a presentation whose poster isn't published, 404 for none, 400 for a bad id. */
	private void viewPoster(HttpExchange ex, String id) throws IOException {
		if (id == null || !id.matches("\\d+")) {
			send(ex, 400, "", null);
			return;
		}
		File f = dataFile("posters/" + id + ".pdf");
		if (f != null) {
			send(ex, 200, Files.readAllBytes(f.toPath()), "application/pdf");
		} else {
			send(ex, findRow("presentations_v7", 0, id) != null ? 204 : 404, "", null);
		}
	}

	/** The JSON reply of one API method, or null for an unknown method. */
	private synchronized JsonObject call(String name, Map<String, String> p) {
		JsonObject r = reply("0", "");
		switch (name) {
			case "Authenticate/signIn": {
				JsonObject a = find(accounts, "username", p.get("username"));
				if (a == null) {
					a = find(accounts, "email", p.get("username"));
				}
				if (a == null || str(a, "staff").equals("true") || !str(a, "password").equals(p.get("password"))) {
					return reply("1", "Invalid username or password");
				}
				return profile(a, r);
			}
			case "Authenticate/staffSignIn": {
				JsonObject a = find(accounts, "email", p.get("email"));
				return a != null && str(a, "staff").equals("true") ? profile(a, r) : reply("1", "No staff account for this e-mail");
			}
			case "Authenticate/sendCode": {
				// Stands in for the e-mail: the code the app sent is printed and given back.
				JsonObject a = find(accounts, "email", p.get("email"));
				if (a == null && !"true".equals(p.get("new_account"))) {
					return reply("4", "No account for this e-mail");
				}
				System.out.println("[backend] code for " + p.get("email") + ": " + p.get("code"));
				put(r, "email", p.get("email"), "code", p.get("code"));
				return a == null ? r : profile(a, r);
			}
			case "Authenticate/checkEmail": {
				boolean exists = find(accounts, "email", p.get("email")) != null || find(accounts, "username", p.get("email")) != null;
				return put(r, "webaccountexists", exists ? "True" : "False", "emailavailable", exists ? "False" : "True");
			}
			case "Authenticate/createaccount": {
				String email = p.getOrDefault("email", "");
				if (email.isEmpty() || find(accounts, "email", email) != null || find(accounts, "username", email) != null) {
					return reply("1", "An account with this e-mail exists");
				}
				int id = 200000;
				for (JsonElement a : accounts) {
					id = Math.max(id, Integer.parseInt(str(a.getAsJsonObject(), "spieid")));
				}
				accounts.add(put(new JsonObject(), "spieid", String.valueOf(id + 1), "username", email, "email", email,
						"password", p.getOrDefault("password", ""), "firstname", p.getOrDefault("first_name", ""),
						"lastname", p.getOrDefault("last_name", ""), "affiliation", p.getOrDefault("organization", "")));
				return put(r, "spieid", String.valueOf(id + 1));
			}
			case "Authenticate/getCDSBadgeInfo": {
				String[] s = findRow("symposium_v6", 2, p.get("symposium_code"));
				JsonObject g = s == null ? null : registration(p.get("spie_id"), s[0]);
				return g == null ? reply("3", "Not registered") : put(r, "cdsbadgeinfo", str(g, "badgeid"));
			}
			case "Authenticate/checkReg": {
				String[] s = findRow("symposium_v6", 2, p.get("symCode"));
				return s == null || registration(p.get("spieId"), s[0]) == null ? reply("3", "Not registered") : put(r, "spieid", p.get("spieId"));
			}
			case "Person/checkReg": {
				List<String> codes = new ArrayList<>();
				for (String symposiumId : split(p.get("symposium_id"))) {
					JsonObject g = registration(p.get("spie_id"), symposiumId);
					if (g != null) {
						codes.addAll(split(str(g, "codes")));
					}
				}
				return codes.isEmpty() ? reply("3", "Not registered") : put(r, "registrations", String.join(",", codes));
			}
			case "Person/updatePaperRequests": {
				Set<String> requested = ids("paper/" + p.get("spie_id"));
				requested.addAll(split(p.get("added_presentation_ids")));
				requested.removeAll(split(p.get("deleted_presentation_ids")));
				return put(r, "paperrequests", String.join(",", requested));
			}
			case "Exhibitor/saveExhibitorLead":
				// The app marks the contact with this id as synced.
				return put(r, "leadid", p.getOrDefault("lead_id", ""));
			case "Person/sendCustomEmail":
			case "Person/updateCommPref":
			case "Person/saveOptStatus":
			case "Exhibitor/sendInfoRequest":
			case "Exhibitor/sendGiveawayEntry":
			case "Logging/logRawDownload":
			case "Logging/logExhibitorPersonConnection":
				return r;
			case "Publications/chatInvitationURL":
				return findRow("symposium_v6", 2, p.get("symposium_code")) == null ? reply("1", "Unknown symposium")
						: put(r, "invitationurl", baseUrl + "chat/invite/" + p.get("symposium_code"));
			case "Publications/getSPIEConnectToken": {
				String[] s = findRow("symposium_v6", 10, p.get("exhibitId"));
				String[] e = s == null ? null : findRow("exhibitors_v7" + s[10], 2, p.get("exhibitorId"));
				if (e == null) {
					return reply("1", "Unknown exhibitor");
				}
				return put(r, "SPIEConnect", "True", "token", token(p.get("spieId"), s[10], e[2]), "exhibitcode", s[2], "exhibitorname", e[3]);
			}
			case "Authenticate/joinOnlineMeeting": {
				JsonObject m = find(meetings, "meetingid", p.get("meetingId"));
				if (m == null) {
					return reply("1", "Meeting not found");
				}
				String email = p.getOrDefault("emailAddress", "");
				boolean host = str(m, "host").equalsIgnoreCase(email);
				// A webinar asks someone without an account to register first.
				if (!host && str(m, "webinar").equals("true") && find(accounts, "email", email) == null) {
					r = reply("3", "Registration required");
				}
				String id = str(m, "meetingid");
				return put(r, "email", email, "host", host ? "True" : "False", "meetingid", id, "meetingpassword", str(m, "password"),
						"token", token("token", id, email), "usertoken", host ? token("user", id, email) : "");
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- mobileservices/v5/

	private void services(HttpExchange ex) throws IOException {
		try {
			String name = ex.getRequestURI().getPath().substring("/mobileservices/v5/".length());
			Map<String, String> p = query(ex.getRequestURI().getRawQuery());
			switch (name) {
				case "checkforupdates.aspx":
					send(ex, 200, changedSince(p.get("id"), parseDate(p.get("date"))) ? "1" : "0", "text/plain");
					break;
				case "myschedule_v1.aspx":
					send(ex, 200, syncSchedule(p).toString(), "application/json");
					break;
				case "load.aspx": {
					File f = dataFile(p.getOrDefault("path", ""));
					send(ex, f == null ? 404 : 200, f == null ? new byte[0] : Files.readAllBytes(f.toPath()), f == null ? null : contentType(f));
					break;
				}
				default:
					send(ex, 404, "", null);
			}
		} catch (Exception e) {
			send(ex, 500, String.valueOf(e), "text/plain");
		}
	}

	/** True when a file of the symposium (name holding its id or exhibit id, or under locations/<code>/) changed after since. */
	private boolean changedSince(String id, long since) throws IOException {
		String[] s = findRow("symposium_v6", 0, id);
		if (s == null) {
			return false;
		}
		try (Stream<Path> files = Files.walk(dataDir.toPath())) {
			return files.filter(Files::isRegularFile).anyMatch(f -> {
				String rel = dataDir.toPath().relativize(f).toString().replace(File.separatorChar, '/');
				boolean own = rel.contains(s[0]) || (!s[10].equals("0") && rel.contains(s[10])) || rel.startsWith("locations/" + s[2] + "/");
				return own && f.toFile().lastModified() / 1000 > since;
			});
		}
	}

	/**
	 * spieid and id (the symposium) name the schedule; eids/xids add events/exhibitors, deids/dxids remove them.
	 * Replies the schedule after the change: {"errorcode":"0","errortext":"","eids":"1,2","xids":"3"}.
	 */
	private synchronized JsonObject syncSchedule(Map<String, String> p) {
		String user = p.getOrDefault("spieid", p.get("spieId"));
		String symposium = p.getOrDefault("id", p.get("symposiumid"));
		if (user == null || user.equals("0") || symposium == null) {
			return reply("1", "Not signed in");
		}
		Set<String> events = ids("events/" + user + "/" + symposium);
		Set<String> exhibitors = ids("exhibitors/" + user + "/" + symposium);
		events.addAll(split(p.get("eids")));
		events.removeAll(split(p.get("deids")));
		exhibitors.addAll(split(p.get("xids")));
		exhibitors.removeAll(split(p.get("dxids")));
		return put(reply("0", ""), "eids", String.join(",", events), "xids", String.join(",", exhibitors));
	}

	// ---------------------------------------------------------------- helpers

	private static JsonObject reply(String errorCode, String errorText) {
		return put(new JsonObject(), "errorcode", errorCode, "errortext", errorText);
	}

	private static JsonObject put(JsonObject o, String... keysAndValues) {
		for (int i = 0; i < keysAndValues.length; i += 2) {
			o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		return o;
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static JsonObject profile(JsonObject account, JsonObject reply) {
		for (String key : PROFILE_KEYS) {
			reply.addProperty(key, str(account, key));
		}
		return reply;
	}

	private static JsonObject find(JsonArray array, String key, String value) {
		for (JsonElement e : array) {
			if (value != null && str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject registration(String spieId, String symposiumId) {
		for (JsonElement e : registrations) {
			JsonObject g = e.getAsJsonObject();
			if (str(g, "spieid").equals(spieId) && str(g, "symposiumid").equals(symposiumId)) {
				return g;
			}
		}
		return null;
	}

	private Set<String> ids(String key) {
		return idSets.computeIfAbsent(key, k -> new TreeSet<>());
	}

	/** The first row whose column equals value, in the data file named, or in any file whose name starts with it. */
	private String[] findRow(String file, int column, String value) {
		File[] files = dataDir.listFiles((dir, name) -> name.startsWith(file));
		for (File f : files == null ? new File[0] : files) {
			try {
				for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
					String[] cols = line.split("\t", -1);
					if (cols.length > column && cols[column].equals(value)) {
						return cols;
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return null;
	}

	/** The data file at the relative path, or null when there is none (or it lies outside the data folder). */
	private File dataFile(String relative) throws IOException {
		File f = new File(dataDir, relative);
		return !relative.isEmpty() && f.isFile() && f.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator) ? f : null;
	}

	/** Seconds since the epoch of a "yyyy-MM-dd HH:mm:ss" UTC date; 0 (send everything) when empty or unreadable. */
	private static long parseDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return date == null || date.isEmpty() ? 0 : format.parse(date).getTime() / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	private static List<String> split(String list) {
		return list == null || list.isEmpty() ? new ArrayList<>() : Arrays.asList(list.split(","));
	}

	private static String token(String... parts) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(String.join("|", parts).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 16; i++) {
				sb.append(String.format("%02x", hash[i]));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> map = new HashMap<>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private static String contentType(File f) {
		String name = f.getName();
		return name.endsWith(".json") ? "application/json" : name.endsWith(".png") ? "image/png"
				: name.endsWith(".pdf") ? "application/pdf" : "text/plain; charset=utf-8";
	}

	private static void send(HttpExchange ex, int code, String body, String type) throws IOException {
		send(ex, code, body.getBytes(StandardCharsets.UTF_8), type);
	}

	private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		ex.sendResponseHeaders(code, code == 204 || body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
		ex.close();
	}
}
