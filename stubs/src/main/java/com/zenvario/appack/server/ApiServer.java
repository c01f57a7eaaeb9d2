// A small working replacement of the app's REST API server, which cannot be had here. It serves the
// /appkm paths of AppkApiUrlProvider from memory on a free 127.0.0.1 port, with the seeds and
// placeholder images of appk-server/ (stubs/src/main/resources). Tests and the start run it
// in-process; the app is pointed at it through the appk.api.url system property.
package com.zenvario.appack.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenvario.appack.data.entity.GenericEntity.GenericEntityType;
import com.zenvario.appack.mobile.android.helpers.ActionStarter;
import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.helpers.Crypto;
import com.zenvario.appack.mobile.android.helpers.RandomCodeGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

	private static final String DATA = "/appk-server/";
	private static final int PACK = GenericEntityType.PACK.get(), AUTHOR = GenericEntityType.AUTHOR.get(), COMPANY = GenericEntityType.COMPANY.get();

	private final HttpServer _http;
	private final String _baseUrl;
	private final Gson _gson = Convert.getGson();
	private final Map<String, JsonObject> _users = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> _authors = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> _companies = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> _packs = new LinkedHashMap<String, JsonObject>();
	private final JsonArray _catalogue;
	private final Map<String, String> _tokens = new HashMap<String, String>();
	private final Map<String, String[]> _sessions = new HashMap<String, String[]>();
	private final Map<String, Long> _versions = new HashMap<String, Long>();
	private final Map<String, Map<String, Long>> _delivered = new HashMap<String, Map<String, Long>>();
	private long _clock;

	public static ApiServer start() throws IOException {
		return new ApiServer();
	}

	private ApiServer() throws IOException {
		_http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		_baseUrl = "http://127.0.0.1:" + _http.getAddress().getPort();
		JsonObject seeds = JsonParser.parseString(resource("seeds.json")).getAsJsonObject();
		_catalogue = JsonParser.parseString(resource("catalogue.json")).getAsJsonArray();
		for (JsonElement e : seeds.getAsJsonArray("companies"))
			_companies.put(id(e.getAsJsonObject()), seed(e.getAsJsonObject(), COMPANY));
		for (JsonElement e : seeds.getAsJsonArray("authors"))
			_authors.put(id(e.getAsJsonObject()), seed(e.getAsJsonObject(), AUTHOR));
		for (JsonElement e : seeds.getAsJsonArray("packs"))
			_packs.put(id(e.getAsJsonObject()), seed(e.getAsJsonObject(), PACK));
		for (JsonElement e : seeds.getAsJsonArray("users")) {
			JsonObject user = e.getAsJsonObject();
			// Passwords are kept as the app sends them: hashed as LoginDialog hashes them.
			user.addProperty("password", Crypto.generateLoginHash(user.get("password").getAsString(), ActionStarter.getName(null)));
			_users.put(user.get("email").getAsString(), user);
		}
		_http.createContext("/", this::handle);
		_http.start();
	}

	public String getBaseUrl() {
		return _baseUrl;
	}

	public void stop() {
		_http.stop(0);
	}

	private String resource(String name) throws IOException {
		try (InputStream in = ApiServer.class.getResourceAsStream(DATA + name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${server}", _baseUrl);
		}
	}

	/** Seeds write an entity's data store as an object; the API carries it as JSON text. */
	private JsonObject seed(JsonObject entity, int type) {
		if (entity.has("data"))
			entity.addProperty("data", entity.get("data").toString());
		if (type == PACK)
			stampPack(entity);
		touch(type, id(entity));
		return entity;
	}

	private static String id(JsonObject entity) {
		return entity.get("id").getAsString();
	}

	private void touch(int type, String id) {
		_versions.put(type + ":" + id, ++_clock);
	}

	private void stampPack(JsonObject pack) {
		JsonElement now = _gson.toJsonTree(new Date());
		if (!pack.has("publishedOn"))
			pack.add("publishedOn", now);
		pack.add("lastUpdatedOn", now);
		pack.addProperty("status", 0);
		pack.remove("author");
		for (JsonElement e : pack.getAsJsonArray("apps")) {
			JsonObject app = e.getAsJsonObject();
			if (!app.has("id"))
				app.addProperty("id", "X" + RandomCodeGenerator.generate(10));
			if (!app.has("addedOn"))
				app.add("addedOn", now);
			app.add("lastUpdatedOn", now);
			app.addProperty("status", 0);
		}
	}

	// ------------------------------------------------------------------ requests

	private static final Pattern TOKEN = Pattern.compile("/appkm/auth/token/get/([^/]+)");
	private static final Pattern PACK_GET = Pattern.compile("/appkm/pack/get/author/[^/]*/pack/([^/]+)");
	private static final Pattern CONTACT_UPDATE = Pattern.compile("/appkm/(author|company)/update/([^/]+)");
	private static final Pattern APP_SEARCH = Pattern.compile("/appkm/app/search/platforms/(\\d+)/fields/\\d+/offset/(\\d+)/size/(\\d+)/keywords/(.*)");

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		if (path.startsWith("/images/")) {
			sendImage(exchange, path.substring(1));
			return;
		}
		JsonObject body = readBody(exchange);
		String[] session = _sessions.get(exchange.getRequestHeaders().getFirst("appk-session-key"));
		JsonObject user = session != null && session[1] != null ? _users.get(session[1]) : null;
		Matcher m;
		JsonObject reply;
		if ((m = TOKEN.matcher(path)).matches()) {
			String token = RandomCodeGenerator.generate(24);
			_tokens.put(token, m.group(1));
			JsonObject data = new JsonObject();
			data.addProperty("loginToken", token);
			reply = reply(200, null, null, data);
		} else if (path.equals("/appkm/auth/key/get")) {
			reply = login(exchange);
		} else if (path.equals("/appkm/user/create") && method.equals("PUT")) {
			reply = register(exchange, body.getAsJsonObject("data"));
		} else if (session == null) {
			reply = reply(401, null, null, null);
		} else if ((m = PACK_GET.matcher(path)).matches()) {
			JsonObject pack = findPack(m.group(1));
			reply = reply(pack != null ? 200 : 404, session, user, pack != null ? downloadedPack(session, pack) : null);
		} else if ((m = APP_SEARCH.matcher(path)).matches()) {
			reply = reply(200, session, user, searchApps(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), m.group(4)));
		} else if (path.equals("/appkm/eud/entity/updates")) {
			reply = reply(200, session, user, entityUpdates(session[0], body.getAsJsonObject("data")));
		} else if (user == null) {
			reply = reply(401, session, null, null);
		} else if (path.equals("/appkm/pack/create")) {
			reply = savePack(session, user, null, body.getAsJsonObject("data"));
		} else if (path.equals("/appkm/pack/update")) {
			JsonObject pack = body.getAsJsonObject("data");
			JsonObject stored = pack.has("id") ? _packs.get(id(pack)) : null;
			reply = stored != null ? savePack(session, user, stored, pack) : reply(404, session, user, null);
		} else if (path.equals("/appkm/pack/get/created_by_user")) {
			JsonArray packs = new JsonArray();
			for (JsonObject pack : _packs.values())
				if (pack.get("authorId").getAsString().equals(user.get("authorId").getAsString()))
					packs.add(delivered(session[0], PACK, pack));
			reply = reply(200, session, user, packs);
		} else if ((m = CONTACT_UPDATE.matcher(path)).matches()) {
			reply = updateContact(session, user, m.group(1).equals("author"), m.group(2), body.getAsJsonObject("data"));
		} else if (path.equals("/appkm/user/update")) {
			JsonObject changes = body.getAsJsonObject("data");
			copy(changes, user, "name", "password");
			JsonObject author = _authors.get(user.get("authorId").getAsString());
			copy(changes, author, "name");
			touch(AUTHOR, id(author));
			reply = reply(200, session, user, publicUser(user));
		} else if (path.equals("/appkm/user/delete")) {
			_users.remove(user.get("email").getAsString());
			_sessions.values().removeIf(s -> user.get("email").getAsString().equals(s[1]));
			_packs.values().removeIf(pack -> pack.get("authorId").getAsString().equals(user.get("authorId").getAsString()));
			reply = reply(200, null, null, null);
		} else {
			reply = reply(404, session, user, null);
		}
		send(exchange, 200, "application/json", _gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private JsonObject login(HttpExchange exchange) {
		String token = exchange.getRequestHeaders().getFirst("appk-login-token");
		String clientId = token != null ? _tokens.remove(token) : null;
		String email = exchange.getRequestHeaders().getFirst("appk-login-user");
		JsonObject user = email != null ? _users.get(email) : null;
		String hash = exchange.getRequestHeaders().getFirst("appk-login-hash");
		if (clientId == null || (email != null && user == null))
			return reply(401, null, null, null);
		String expected = user != null
				? Crypto.generateLoginHash(token, ActionStarter.getName(null), clientId, user.get("password").getAsString())
				: Crypto.generateLoginHash(token, ActionStarter.getName(null), clientId);
		if (!expected.equals(hash))
			return reply(401, null, null, null);
		return openSession(clientId, user);
	}

	private JsonObject register(HttpExchange exchange, JsonObject data) {
		String token = exchange.getRequestHeaders().getFirst("appk-login-token");
		String clientId = token != null ? _tokens.remove(token) : null;
		String email = data.has("email") ? data.get("email").getAsString() : null;
		String password = data.has("password") ? data.get("password").getAsString() : null;
		if (clientId == null || email == null || password == null
				|| !Crypto.generateLoginHash(token, ActionStarter.getName(null), clientId, password).equals(exchange.getRequestHeaders().getFirst("appk-login-hash")))
			return reply(401, null, null, null);
		if (_users.containsKey(email))
			return reply(409, null, null, null);
		JsonObject author = new JsonObject();
		author.addProperty("id", "A" + RandomCodeGenerator.generate(10));
		copy(data, author, "name");
		author.addProperty("showProfile", true);
		_authors.put(id(author), author);
		touch(AUTHOR, id(author));
		JsonObject user = new JsonObject();
		copy(data, user, "email", "name", "password");
		user.addProperty("authorId", id(author));
		_users.put(email, user);
		return openSession(clientId, user);
	}

	private JsonObject openSession(String clientId, JsonObject user) {
		String key = RandomCodeGenerator.generate(32);
		String[] session = { clientId, user != null ? user.get("email").getAsString() : null };
		_sessions.put(key, session);
		JsonObject data = new JsonObject();
		data.addProperty("sessionKey", key);
		if (user != null) {
			data.add("user", publicUser(user));
			JsonArray authors = new JsonArray();
			authors.add(delivered(clientId, AUTHOR, _authors.get(user.get("authorId").getAsString())));
			data.add("authors", authors);
		}
		return reply(200, session, user, data);
	}

	private JsonObject savePack(String[] session, JsonObject user, JsonObject stored, JsonObject pack) {
		String authorId = user.get("authorId").getAsString();
		if (stored != null && !stored.get("authorId").getAsString().equals(authorId))
			return reply(403, session, user, null);
		JsonObject saved = new JsonObject();
		copy(pack, saved, "name", "description", "data", "apps");
		if (!saved.has("apps"))
			saved.add("apps", new JsonArray());
		if (stored != null) {
			copy(stored, saved, "id", "packCode", "publishedOn");
		} else {
			saved.addProperty("id", "P" + RandomCodeGenerator.generate(10));
			String code;
			do {
				code = RandomCodeGenerator.generate(6).toUpperCase();
			} while (findPack(code) != null);
			saved.addProperty("packCode", code);
		}
		saved.addProperty("authorId", authorId);
		stampPack(saved);
		_packs.put(id(saved), saved);
		touch(PACK, id(saved));
		return reply(200, session, user, delivered(session[0], PACK, saved));
	}

	private JsonObject updateContact(String[] session, JsonObject user, boolean isAuthor, String id, JsonObject changes) {
		JsonObject author = _authors.get(user.get("authorId").getAsString());
		JsonObject contact = isAuthor ? (id.equals(id(author)) ? author : null)
				: (author.has("companyId") && id.equals(author.get("companyId").getAsString()) ? _companies.get(id) : null);
		if (contact == null)
			return reply(403, session, user, null);
		copy(changes, contact, "name", "description", "data");
		touch(isAuthor ? AUTHOR : COMPANY, id);
		return reply(200, session, user, delivered(session[0], isAuthor ? AUTHOR : COMPANY, contact));
	}

	private JsonObject downloadedPack(String[] session, JsonObject pack) {
		JsonObject data = new JsonObject();
		data.add("pack", delivered(session[0], PACK, pack));
		data.add("author", data.getAsJsonObject("pack").get("author"));
		return data;
	}

	private JsonObject findPack(String code) {
		for (JsonObject pack : _packs.values())
			if (pack.get("packCode").getAsString().equalsIgnoreCase(code))
				return pack;
		return null;
	}

	/**
	 * Answers the packs, authors and companies that changed since this client got them, after
	 * noting what the client acknowledges.
	 */
	private JsonObject entityUpdates(String clientId, JsonObject request) {
		Map<String, Long> delivered = deliveredTo(clientId);
		if (request != null && request.has("updatedEntities"))
			for (JsonElement e : request.getAsJsonArray("updatedEntities")) {
				String key = e.getAsJsonObject().get("entityType").getAsInt() + ":" + e.getAsJsonObject().get("entityId").getAsString();
				if (delivered.containsKey(key))
					delivered.put(key, _versions.get(key));
			}
		JsonArray entities = new JsonArray();
		for (Map.Entry<String, Long> entry : delivered.entrySet()) {
			if (_versions.getOrDefault(entry.getKey(), 0L) <= entry.getValue())
				continue;
			int type = Integer.parseInt(entry.getKey().substring(0, 1));
			String id = entry.getKey().substring(2);
			JsonObject entity = (type == PACK ? _packs : type == AUTHOR ? _authors : _companies).get(id);
			if (entity == null)
				continue;
			JsonObject update = new JsonObject();
			update.addProperty("entityType", type);
			update.addProperty("entityId", id);
			update.add("entity", wire(type, entity));
			entities.add(update);
		}
		JsonObject data = new JsonObject();
		data.add("entities", entities);
		return data;
	}

	private Map<String, Long> deliveredTo(String clientId) {
		Map<String, Long> delivered = _delivered.get(clientId);
		if (delivered == null)
			_delivered.put(clientId, delivered = new HashMap<String, Long>());
		return delivered;
	}

	/** The entity as the API sends it; the client now holds this version of it and its contacts. */
	private JsonObject delivered(String clientId, int type, JsonObject entity) {
		JsonObject wire = wire(type, entity);
		Map<String, Long> delivered = deliveredTo(clientId);
		delivered.put(type + ":" + id(entity), _versions.get(type + ":" + id(entity)));
		JsonObject author = type == PACK ? wire.getAsJsonObject("author") : type == AUTHOR ? wire : null;
		if (author != null) {
			delivered.put(AUTHOR + ":" + id(author), _versions.get(AUTHOR + ":" + id(author)));
			if (author.has("company"))
				delivered.put(COMPANY + ":" + id(author.getAsJsonObject("company")), _versions.get(COMPANY + ":" + id(author.getAsJsonObject("company"))));
		}
		return wire;
	}

	private JsonObject wire(int type, JsonObject entity) {
		JsonObject wire = entity.deepCopy();
		if (type == PACK)
			wire.add("author", wire(AUTHOR, _authors.get(entity.get("authorId").getAsString())));
		if (type == AUTHOR && entity.has("companyId"))
			wire.add("company", wire(COMPANY, _companies.get(entity.get("companyId").getAsString())));
		wire.remove("companyId");
		return wire;
	}

	private JsonObject searchApps(int platform, int offset, int size, String keywords) throws IOException {
		JsonArray apps = new JsonArray();
		int found = 0;
		for (JsonElement e : _catalogue) {
			JsonObject app = e.getAsJsonObject();
			if (platform != 3 && app.get("platform").getAsInt() != platform)
				continue;
			boolean hit = false;
			for (String keyword : URLDecoder.decode(keywords, "UTF-8").split(","))
				hit |= !keyword.isEmpty() && (app.get("name").getAsString() + " " + app.get("description").getAsString()).toLowerCase().contains(keyword.toLowerCase());
			if (hit && found++ >= offset && apps.size() < size)
				apps.add(app);
		}
		JsonObject data = new JsonObject();
		data.add("apps", apps);
		return data;
	}

	// ------------------------------------------------------------------ helpers

	private static JsonObject publicUser(JsonObject user) {
		JsonObject result = new JsonObject();
		copy(user, result, "email", "name", "password");
		return result;
	}

	private static void copy(JsonObject from, JsonObject to, String... keys) {
		for (String key : keys)
			if (from.has(key) && !from.get(key).isJsonNull())
				to.add(key, from.get(key).deepCopy());
	}

	private JsonObject reply(int statusCode, String[] session, JsonObject user, JsonElement data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("statusCode", statusCode);
		reply.addProperty("isClientAuthenticated", session != null);
		reply.addProperty("isUserAuthenticated", user != null);
		reply.add("timestamp", _gson.toJsonTree(new Date()));
		if (data != null)
			reply.add("data", data);
		return reply;
	}

	private static JsonObject readBody(HttpExchange exchange) throws IOException {
		String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		JsonElement json = text.isEmpty() ? null : JsonParser.parseString(text);
		return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
	}

	private void sendImage(HttpExchange exchange, String name) throws IOException {
		try (InputStream in = ApiServer.class.getResourceAsStream(DATA + name)) {
			if (in == null || name.contains(".."))
				send(exchange, 404, "text/plain", new byte[0]);
			else
				send(exchange, 200, "image/png", in.readAllBytes());
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
