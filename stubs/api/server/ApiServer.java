/*
 * Stand-in for the app's PHP API server, which can't be had here. It answers every call the
 * screens make (HTTP GET, routed by the last path segment, so any *.example host and path
 * reaches it once the JVM's http.proxyHost/http.proxyPort point at it), keeps its data in
 * memory, starts empty and computes each answer from what earlier calls stored.
 * It holds no bus, metro or train network: search.php finds stored rides only.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
	/** How far, in degrees, a ride's start and end may be from the searched ones. */
	static final double NEAR = 0.01;

	private final HttpServer http;
	private final Map<String, JSONObject> users = new HashMap<>();
	private final Map<String, String> passwords = new HashMap<>();
	private final List<JSONObject> messages = new ArrayList<>();
	private final List<JSONObject> rides = new ArrayList<>();
	private final Map<Integer, Set<String>> applicants = new HashMap<>(), passengers = new HashMap<>();
	private final Map<String, String> ratings = new HashMap<>();

	private ApiServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
	}

	public static ApiServer start(int port) throws IOException {
		ApiServer server = new ApiServer(port);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String call = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> q = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		JSONObject answer;
		try {
			synchronized (this) {
				answer = answer(call, q);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = (answer == null ? "Not Found" : answer.toString()).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JSONObject answer(String call, Map<String, String> q) throws JSONException {
		String email = q.getOrDefault("email", "");
		JSONObject user = users.get(email);
		switch (call) {
		case "register.php":
			if (email.isEmpty() || user != null)
				return result("FAIL");
			users.put(email, new JSONObject().put("email", email).put("firstName", "").put("lastName", "")
					.put("morada", "").put("contato", "0").put("sexo", JSONObject.NULL)
					.put("dataNascimento", "0000-00-00").put("fumador", JSONObject.NULL).put("foto", ""));
			passwords.put(email, q.getOrDefault("pass", ""));
			return result("SUCCESS");
		case "login.php":
			return result(user != null && passwords.get(email).equals(q.get("pass")) ? "SUCCESS" : "FAIL");
		case "profile.php":
			return user == null ? new JSONObject().put("error", "NO_USER") : new JSONObject(user.toString()).put("error", "NONE");
		case "edit_profile.php":
			return editProfile(user, q);
		case "change_pic.php":
			if (user == null)
				return result("FAIL");
			user.put("foto", q.getOrDefault("pic", ""));
			return result("SUCCESS");
		case "received.php":
		case "send.php":
			boolean in = call.equals("received.php");
			JSONArray box = new JSONArray();
			for (JSONObject m : messages)
				if (m.getString(in ? "receiver" : "sender").equals(email))
					box.put(new JSONObject().put("subject", m.get("subject")).put("content", m.get("content"))
							.put("date", m.get("date")).put(in ? "emailSender" : "emailReceiver", m.get(in ? "sender" : "receiver")));
			return box.length() == 0 ? result("NO_MAIL") : result("MAIL").put(in ? "inbox" : "outbox", box);
		case "sendMessage.php":
			send(q.get("sender"), q.get("rec"), q.get("title"), q.get("msg"), q.get("date"));
			return result("SUCCESS");
		case "search_user.php":
			return searchUser(q.getOrDefault("loc", ""), q.getOrDefault("fum", ""), q.getOrDefault("sexo", ""));
		case "new_carpool.php":
			return newCarpool(q);
		case "getcarpool.php":
			JSONObject ride = ride(q.get("id"));
			return ride == null ? result("NOT_FOUND") : new JSONObject().put("result", ride);
		case "verifyCarpool.php":
			return result(set(applicants, q.get("idB")).contains(email) ? "Yes" : "No");
		case "apply.php":
			return apply(q.get("idB"), q.get("idU"));
		case "acept_apply.php":
			return accept(q.get("user"), q.get("idR"), q.get("idC"));
		case "setCoordinates.php":
			ride = ride(q.get("id"));
			if (ride == null)
				return result("FAIL");
			ride.put("lastLat", Double.parseDouble(q.get("lat"))).put("lastLon", Double.parseDouble(q.get("lon")));
			return result("SUCCESS");
		case "verifyRat.php":
			return result(ratings.containsKey(email + "|" + q.get("idB")) ? "Yes" : "No");
		case "insertRat.php":
			ratings.putIfAbsent(email + "|" + q.get("idB"), q.get("valor"));
			return result("SUCCESS");
		case "search.php":
			return search(q);
		case "favs.php":
			return favs(email);
		default:
			return null;
		}
	}

	private static JSONObject result(String result) throws JSONException {
		return new JSONObject().put("result", result);
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static Object orNull(String value) {
		return value == null || value.isEmpty() || value.equals("null") ? JSONObject.NULL : value;
	}

	private JSONObject editProfile(JSONObject user, Map<String, String> q) throws JSONException {
		String fname = q.getOrDefault("fname", ""), lname = q.getOrDefault("lname", "");
		String old = q.getOrDefault("oldpass", ""), new1 = q.getOrDefault("newpass", ""), new2 = q.getOrDefault("newpass2", "");
		String name = fname.isEmpty() && lname.isEmpty() ? "ANONYMOUS"
				: fname.isEmpty() ? "FAIL_FNAME" : lname.isEmpty() ? "FAIL_LNAME" : "SUCCESS";
		String pass = old.isEmpty() && new1.isEmpty() && new2.isEmpty() ? "NO_PASSWORD_CHANGE"
				: user == null || !old.equals(passwords.get(user.getString("email"))) ? "WRONG_PASSWORD"
				: new1.isEmpty() || !new1.equals(new2) ? "FAIL_VALIDATION" : "NEW_PASSWORD";
		if (user == null)
			return result("FAIL").put("name", name).put("pass", pass);
		boolean nameOk = name.equals("SUCCESS") || name.equals("ANONYMOUS");
		boolean passOk = pass.equals("NEW_PASSWORD") || pass.equals("NO_PASSWORD_CHANGE");
		if (nameOk && passOk) {
			String date = q.getOrDefault("dataNasc", ""), contact = q.getOrDefault("contact", "");
			user.put("firstName", fname).put("lastName", lname).put("morada", q.getOrDefault("address", ""))
					.put("contato", contact.isEmpty() ? "0" : contact).put("dataNascimento", date.isEmpty() ? "0000-00-00" : date)
					.put("sexo", orNull(q.get("sex"))).put("fumador", orNull(q.get("smoker")));
			if (pass.equals("NEW_PASSWORD"))
				passwords.put(user.getString("email"), new1);
		}
		return result("SUCCESS").put("name", name).put("pass", pass);
	}

	private void send(String sender, String receiver, String subject, String content, String date) throws JSONException {
		messages.add(new JSONObject().put("sender", sender).put("receiver", receiver).put("subject", subject)
				.put("content", content).put("date", date));
	}

	private JSONObject searchUser(String loc, String fum, String sexo) throws JSONException {
		JSONArray found = new JSONArray();
		for (JSONObject u : users.values())
			if (u.getString("morada").toLowerCase().contains(loc.toLowerCase())
					&& (fum.isEmpty() || fum.equals(u.optString("fumador")))
					&& (sexo.isEmpty() || sexo.equals(u.optString("sexo"))))
				found.put(new JSONObject().put("email", u.getString("email")));
		return found.length() == 0 ? result("NOT_FOUND") : result("FOUND").put("user", found);
	}

	private JSONObject newCarpool(Map<String, String> q) throws JSONException {
		String[] date = q.get("date").split("-"), hour = q.get("hour").split(":");
		int id = rides.size() + 1;
		rides.add(new JSONObject().put("id", id)
				.put("latP", Double.parseDouble(q.get("latP"))).put("lonP", Double.parseDouble(q.get("lonP")))
				.put("latD", Double.parseDouble(q.get("latD"))).put("lonD", Double.parseDouble(q.get("lonD")))
				.put("preco", Double.parseDouble(q.get("price"))).put("capacidade", Integer.parseInt(q.get("cap")))
				.put("sexo", q.get("sex")).put("fumador", q.get("fum")).put("duracao", q.get("dur"))
				.put("data", String.format("%04d-%02d-%02d", Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2])))
				.put("hora", String.format("%02d:%02d:00", Integer.parseInt(hour[0]), Integer.parseInt(hour[1])))
				.put("emailcriador", q.get("email")).put("lastLat", JSONObject.NULL).put("lastLon", JSONObject.NULL));
		return result("SUCCESS").put("id", id);
	}

	private JSONObject ride(String id) {
		try {
			return rides.get(Integer.parseInt(id) - 1);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static Set<String> set(Map<Integer, Set<String>> sets, String id) {
		return sets.computeIfAbsent(id == null ? 0 : Integer.valueOf(id), k -> new HashSet<>());
	}

	private JSONObject apply(String idB, String idU) throws JSONException {
		JSONObject ride = ride(idB);
		if (ride == null || !set(applicants, idB).add(idU))
			return result("FAIL");
		send(idU, ride.getString("emailcriador"), "Candidatura a boleia",
				"Olá,<a href='http://rides.example/api/acept_apply.php?idCarpool=" + idB + "'>Aceitar</a>", today());
		return result("SUCCESS");
	}

	private JSONObject accept(String creator, String applicant, String idC) throws JSONException {
		JSONObject ride = ride(idC);
		if (ride == null || !ride.getString("emailcriador").equals(creator) || !set(applicants, idC).contains(applicant)
				|| ride.getInt("capacidade") == 0 || !set(passengers, idC).add(applicant))
			return result("FAIL");
		ride.put("capacidade", ride.getInt("capacidade") - 1);
		send(creator, applicant, "Boleia aceite", "A sua candidatura à boleia " + idC + " foi aceite.", today());
		return result("SUCCESS");
	}

	private JSONObject search(Map<String, String> q) throws JSONException {
		JSONArray found = new JSONArray();
		for (JSONObject ride : rides)
			if (near(ride, "P", q) && near(ride, "D", q)) {
				String id = String.valueOf(ride.getInt("id"));
				found.put(new JSONObject().put("Titulo", "Boleia de " + ride.getString("emailcriador"))
						.put("Preco", ride.get("preco")).put("Duracao", ride.get("duracao"))
						.put("Paragens", new JSONArray().put(stop(ride, "P", id)).put(stop(ride, "D", id))));
			}
		return found.length() == 0 ? result("NOT_FOUND") : result("FOUND").put("trajetos", found);
	}

	private static boolean near(JSONObject ride, String end, Map<String, String> q) throws JSONException {
		return Math.abs(ride.getDouble("lat" + end) - Double.parseDouble(q.get("lat" + end))) < NEAR
				&& Math.abs(ride.getDouble("lon" + end) - Double.parseDouble(q.get("lon" + end))) < NEAR;
	}

	private static JSONObject stop(JSONObject ride, String end, String id) throws JSONException {
		return new JSONObject().put("Nome", ride.getDouble("lat" + end) + "," + ride.getDouble("lon" + end))
				.put("Transporte", "Carro").put("Linha", "Boleia").put("ID", id);
	}

	private JSONObject favs(String email) throws JSONException {
		JSONArray found = new JSONArray();
		for (JSONObject ride : rides)
			if (ride.getString("emailcriador").equals(email) || set(passengers, ride.getString("id")).contains(email))
				found.put(new JSONObject().put("boleiaID", String.valueOf(ride.getInt("id")))
						.put("emailcriador", ride.get("emailcriador")).put("data", ride.get("data")).put("hora", ride.get("hora")));
		return found.length() == 0 ? result("NOT_FOUND") : result("FOUND").put("boleias", found);
	}
}
