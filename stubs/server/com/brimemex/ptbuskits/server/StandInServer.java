/*
 * Stand-in for the app's own server, for tests and local runs only (not part of the app).
 * Answers the calls of network.PTBusRequest: POST /<method name>, form fields named as the Java
 * parameters (uploads multipart, the file in part "file"), JSON {"code","msg","result"}; code 0 =
 * success. State lives in memory, seeded from seed.json beside this file. Serves a placeholder PNG
 * under /img/, uploaded files under /upload/ and simple HTML pages under /page/.
 * Run alone: main(); port from system property ptbus.port (default 8765), bound to 127.0.0.1.
 */
package com.brimemex.ptbuskits.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer implements HttpHandler {

	public static final String SEED = "stubs/server/com/brimemex/ptbuskits/server/seed.json";
	static final int PAGE = 5, GAME_PAGE = 20;
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer http;
	private final String base;
	private final JsonObject db;
	private final long start = now();
	private final Map<String, String> tokens = new HashMap<>(), idCodes = new HashMap<>(), fileNames = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final Set<String> verified = new HashSet<>();
	private final Random random = new Random();
	private int nextId = 90001;
	private String msg;
	private boolean raw;

	/** Request fields; file = the multipart part "file". */
	static class Req extends HashMap<String, String> {
		byte[] file;

		String s(String key) {
			String v = get(key);
			return v == null ? "" : v;
		}
	}

	/** A refused call: answered with this code and message. */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = start(Integer.getInteger("ptbus.port", 8765), args.length > 0 ? args[0] : System.getProperty("ptbus.seed", SEED));
		System.out.println("[stand-in server] listening on " + server.base + "/");
	}

	public static StandInServer start(int port) throws IOException {
		return start(port, System.getProperty("ptbus.seed", SEED));
	}

	public static StandInServer start(int port, String seedPath) throws IOException {
		return new StandInServer(port, new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
	}

	private StandInServer(int port, String seed) throws IOException {
		base = "http://127.0.0.1:" + port;
		db = JsonParser.parseString(seed.replace("${base}", base)).getAsJsonObject();
		relativeTimes(db);
		derive("users", "userid", "icon", "/img/avatar_");
		derive("games", "game_id", "game_icon", "/img/game_icon_", "game_pic", "/img/game_pic_", "game_url", "/page/game/");
		derive("articles", "article_id", "article_pic", "/img/article_", "article_url", "/page/article/", "article_category_pic", "/img/category_");
		derive("activities", "activity_id", "activity_avator", "/img/activity_", "activity_url", "/page/activity/");
		derive("subjects", "subject_id", "subject_avator", "/img/subject_", "subject_url", "/page/subject/");
		derive("gifts", "gift_id", "gift_avatar", "/img/gift_");
		derive("forums", "fid", "icon", "/img/forum_");
		derive("instances", "instance_id", "instance_pic", "/img/instance_", "instance_url", "/page/instance/");
		for (JsonElement rc : db.getAsJsonObject("recruit").asMap().values()) {
			for (JsonObject c : objs(arr(rc.getAsJsonObject(), "cards"))) {
				def(c, "card_pic", base + "/img/card_" + s(c, "card_id") + ".png");
				def(c, "card_url", base + "/page/card/" + s(c, "card_id"));
			}
			for (String key : new String[]{"comrades", "invites", "accounts"}) {
				objs(arr(rc.getAsJsonObject(), key)).forEach(o -> def(o, "avator", base + "/img/role_" + s(o, "id") + ".png"));
			}
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last id code issued for this phone (also written to the log), or null. */
	public synchronized String idCode(String phone) {
		return idCodes.get(phone);
	}

	// ---------------------------------------------------------------- HTTP

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = readAll(ex.getRequestBody());
		if (path.startsWith("/img/")) {
			send(ex, 200, "image/png", png(path.hashCode(), path.matches("/img/(ad|banner)_.*") ? 96 : 32));
		} else if (path.matches("/webview/(signIn|lottery)/")) {
			Req r = new Req();
			form(r, new String(body, StandardCharsets.UTF_8));
			send(ex, 200, "text/html; charset=utf-8", webview(path, r).getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/upload/")) {
			byte[] file = uploads.get(path.substring(8));
			send(ex, file == null ? 404 : 200, "image/png", file == null ? new byte[0] : file);
		} else if (path.startsWith("/page/") && String.valueOf(ex.getRequestURI().getQuery()).contains("notlogin=1")) {
			ex.getResponseHeaders().set("Location", "http://m.portal.example/nowhere?notlogin=1"); // the app's NOT_LOGIN_URL: it opens its login screen
			send(ex, 302, "text/html", new byte[0]);
		} else if (path.startsWith("/page/")) {
			send(ex, 200, "text/html; charset=utf-8", page(base + path).getBytes(StandardCharsets.UTF_8));
		} else {
			Req r = new Req();
			if (ex.getRequestURI().getRawQuery() != null) {
				form(r, ex.getRequestURI().getRawQuery());
			}
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/form-data")) {
				multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
			} else {
				form(r, new String(body, StandardCharsets.UTF_8));
			}
			JsonObject env = new JsonObject();
			int status = 200;
			msg = "成功";
			raw = false;
			try {
				Method m = StandInServer.class.getDeclaredMethod(path.substring(1), Req.class);
				JsonElement result = (JsonElement) m.invoke(this, r);
				if (raw) {
					send(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
					return;
				}
				env.addProperty("code", 0);
				env.addProperty("msg", msg);
				if (result != null && !result.isJsonNull()) {
					env.add("result", result);
				}
			} catch (NoSuchMethodException e) {
				status = 404;
				env.addProperty("code", 1001);
				env.addProperty("msg", "接口不存在");
			} catch (InvocationTargetException | IllegalAccessException e) {
				Throwable t = e.getCause();
				if (!(t instanceof Fail)) {
					e.printStackTrace();
				}
				env.addProperty("code", t instanceof Fail ? ((Fail) t).code : -1);
				env.addProperty("msg", t instanceof Fail ? t.getMessage() : "系统繁忙");
			}
			send(ex, status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void form(Req r, String s) throws IOException {
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty()) {
				r.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
	}

	private static void multipart(Req r, byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(Pattern.quote("--" + boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
			if (name.find()) {
				byte[] content = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(StandardCharsets.ISO_8859_1);
				if (name.group(1).equals("file")) {
					r.file = content;
				} else {
					r.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
		}
	}

	/** A one-colour PNG w x 32 (banners and ads wide); the colour follows the seed so pictures tell apart. */
	static byte[] png(int seed, int w) throws IOException {
		int[] colours = {0x5b8def, 0xef8d5b, 0x5bc98d, 0xb06bdf, 0xe0c040, 0x4fc0d8, 0xd86b8f};
		int rgb = colours[(seed & Integer.MAX_VALUE) % colours.length], h = 32;
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			pixels.write(0);
			for (int x = 0; x < w; x++) {
				pixels.write(rgb >> 16 & 255);
				pixels.write(rgb >> 8 & 255);
				pixels.write(rgb & 255);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		DeflaterOutputStream deflate = new DeflaterOutputStream(z);
		deflate.write(pixels.toByteArray());
		deflate.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
		chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
		chunk(d, "IDAT", z.toByteArray());
		chunk(d, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}

	/** A simple page for an address of the data: the title and text of the item it belongs to. */
	private String page(String url) {
		JsonObject item = null;
		for (Map.Entry<String, JsonElement> e : db.entrySet()) {
			item = item != null || e.getKey().matches("banners|ads") ? item : byUrl(e.getValue(), url);
		}
		String title = null, text = "";
		for (Map.Entry<String, JsonElement> e : item == null ? new JsonObject().entrySet() : item.entrySet()) {
			if (e.getValue().isJsonPrimitive() && (e.getKey().contains("title") || e.getKey().contains("name") && title == null)) {
				title = e.getValue().getAsString();
			} else if (e.getValue().isJsonPrimitive() && e.getKey().matches(".*(info|content|des|msg).*")) {
				text = e.getValue().getAsString();
			}
		}
		title = title != null ? title : url.substring(url.lastIndexOf('/') + 1);
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
	}

	private static JsonObject byUrl(JsonElement e, String url) {
		if (e.isJsonArray()) {
			for (JsonElement x : e.getAsJsonArray()) {
				JsonObject found = byUrl(x, url);
				if (found != null) {
					return found;
				}
			}
		} else if (e.isJsonObject()) {
			for (JsonElement v : e.getAsJsonObject().asMap().values()) {
				if (v.isJsonPrimitive() && v.getAsString().equals(url)) {
					return e.getAsJsonObject();
				}
				JsonObject found = v.isJsonPrimitive() ? null : byUrl(v, url);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- helpers

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static long num(JsonObject o, String key) {
		return parse(s(o, key), 0);
	}

	static long parse(String s, long fallback) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	static void check(boolean ok, int code, String message) {
		if (!ok) {
			throw new Fail(code, message);
		}
	}

	private void say(String message) {
		msg = message;
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
		}
		return o;
	}

	/** The array under key, made empty when missing. */
	static JsonArray arr(JsonObject o, String key) {
		if (!o.has(key) || !o.get(key).isJsonArray()) {
			o.add(key, new JsonArray());
		}
		return o.getAsJsonArray(key);
	}

	/** The object under key, made empty when missing. */
	static JsonObject child(JsonObject o, String key) {
		if (!o.has(key)) {
			o.add(key, new JsonObject());
		}
		return o.getAsJsonObject(key);
	}

	static boolean has(JsonArray a, String value) {
		return a.contains(new JsonPrimitive(value));
	}

	static void def(JsonObject o, String key, String value) {
		if (!o.has(key)) {
			o.addProperty(key, value);
		}
	}

	static List<JsonObject> objs(JsonArray a) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : a) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	private List<JsonObject> list(String key) {
		return objs(arr(db, key));
	}

	/** A copy without the server's own keys (those starting with "_"). */
	static JsonObject out(JsonObject o) {
		JsonObject copy = new JsonObject();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			if (!e.getKey().startsWith("_")) {
				copy.add(e.getKey(), e.getValue().isJsonObject() ? out(e.getValue().getAsJsonObject()) : e.getValue().deepCopy());
			}
		}
		return copy;
	}

	static JsonArray outs(Stream<JsonObject> items) {
		JsonArray a = new JsonArray();
		items.forEach(o -> a.add(out(o)));
		return a;
	}

	private JsonObject find(String key, String idKey, String id) {
		for (JsonObject o : list(key)) {
			if (s(o, idKey).equals(id)) {
				return o;
			}
		}
		throw new Fail(2004, "无查询数据");
	}

	/** One page after the item whose idKey is lastId; last_id is "" on the last page. An empty list says so in msg. */
	JsonObject page(List<JsonObject> items, String idKey, String lastId, long size, String listKey) {
		if (items.isEmpty()) {
			say("暂无数据");
		}
		int from = 0;
		for (int i = 0; i < items.size(); i++) {
			if (!lastId.isEmpty() && s(items.get(i), idKey).equals(lastId)) {
				from = i + 1;
			}
		}
		int to = (int) Math.min(items.size(), from + Math.max(size, 1));
		return obj(listKey, outs(items.subList(from, to).stream()), "last_id", to < items.size() ? s(items.get(to - 1), idKey) : "",
				"total_page", (items.size() + size - 1) / Math.max(size, 1));
	}

	static Comparator<JsonObject> newest(String key) {
		return Comparator.comparingLong((JsonObject o) -> num(o, key)).reversed();
	}

	static String date(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
	}

	/** Seed times below 0 count in seconds back from the server start. */
	private void relativeTimes(JsonElement e) {
		if (e.isJsonArray()) {
			e.getAsJsonArray().forEach(this::relativeTimes);
		} else if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
				JsonElement v = x.getValue();
				if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && v.getAsLong() < 0 && x.getKey().matches(".*(time|dateline)")) {
					x.setValue(new JsonPrimitive(start + v.getAsLong()));
				} else {
					relativeTimes(v);
				}
			}
		}
	}

	/** Fills missing address keys: pairs of key and path prefix, followed by the item id. */
	private void derive(String listKey, String idKey, String... keyAndPath) {
		for (JsonObject o : list(listKey)) {
			for (int i = 0; i < keyAndPath.length; i += 2) {
				def(o, keyAndPath[i], base + keyAndPath[i + 1] + s(o, idKey) + (keyAndPath[i + 1].startsWith("/img/") ? ".png" : ""));
			}
		}
	}

	private String newId() {
		return String.valueOf(nextId++);
	}

	private String store(byte[] file, String name) {
		String id = newId();
		uploads.put(id, file);
		fileNames.put(id, name);
		return id;
	}

	// ---------------------------------------------------------------- accounts

	private JsonObject userBy(String key, String value) {
		for (JsonObject u : list("users")) {
			if (!value.isEmpty() && s(u, key).equalsIgnoreCase(value)) {
				return u;
			}
		}
		return null;
	}

	/** The user of the call's token (and userId when sent); null for an anonymous call when not needed. */
	private JsonObject me(Req r, boolean needed) {
		if (r.s("token").isEmpty() && !needed) {
			return null;
		}
		String owner = tokens.get(r.s("token"));
		check(owner != null && (r.s("userId").isEmpty() || r.s("userId").equals(owner)), 3038, "未登录或登录已失效，请重新登录");
		return userBy("userid", owner);
	}

	/** The user named by userId, for the calls that send no token. */
	private JsonObject byId(Req r) {
		JsonObject u = userBy("userid", r.s("userId"));
		check(u != null, 3038, "未登录");
		return u;
	}

	/** UserInfo with a new token. */
	private JsonObject login(JsonObject u) {
		String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(now());
		tokens.put(token, s(u, "userid"));
		JsonObject o = out(u);
		o.addProperty("token", token);
		return o;
	}

	/** The sign-in and lottery pages, posted the token as a form; a sign-in sets is_sign_in to "1" (no rollover at midnight). */
	private String webview(String path, Req r) {
		String owner = tokens.get(r.s("token")), title = path.contains("signIn") ? "签到" : "我的抽奖", text;
		JsonObject u = owner == null ? null : userBy("userid", owner);
		if (u == null) {
			text = "未登录，请登录后重试";
		} else if (path.contains("lottery")) {
			text = s(u, "username") + "：S币 " + s(u, "s_coin_count");
		} else {
			text = s(u, "username") + ("1".equals(s(u, "is_sign_in")) ? "：今天已签到" : "：签到成功");
			u.addProperty("is_sign_in", "1");
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
	}

	private JsonObject newUser(String name, String password, String icon, String gender) {
		check(name.trim().length() >= 2, 3010, "用户名不合法");
		check(userBy("username", name) == null, 3015, "昵称已被注册");
		check(password.length() >= 6, 3017, "密码太简单，至少6位");
		String id = newId();
		JsonObject u = obj("userid", id, "username", name, "gender", gender.isEmpty() ? "male" : gender,
				"icon", icon.isEmpty() ? base + "/img/avatar_" + id + ".png" : icon, "level", "1", "battery", "0",
				"current_score", "0", "need_score", "100", "user_group", "新手", "s_coin_count", 0, "is_sign_in", "0",
				"is_new_award", "0", "_password", password);
		arr(db, "users").add(u);
		return u;
	}

	private JsonObject bound(String platform, String openId) {
		for (JsonObject u : list("users")) {
			if (!openId.isEmpty() && s(child(u, "_bind"), platform).equals(openId)) {
				return u;
			}
		}
		return null;
	}

	JsonElement getLoginRequest(Req r) {
		String key = "2".equals(r.s("loginType")) ? "_phone" : "3".equals(r.s("loginType")) ? "_email" : "username";
		JsonObject u = userBy(key, r.s("username"));
		check(u != null, 3008, "用户不存在");
		check(s(u, "_password").equals(r.s("password")), 3008, "账号或密码错误");
		say("登录成功");
		return login(u);
	}

	JsonElement getIdCodeRequest(Req r) {
		String phone = r.s("phone");
		check(phone.matches("1\\d{10}"), 3012, "手机号码格式不正确");
		if ("1".equals(r.s("purpose"))) {
			check(userBy("_phone", phone) != null, 3025, "该手机号尚未绑定账号");
		} else {
			check(userBy("_phone", phone) == null, 3019, "手机号已被注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		idCodes.put(phone, code);
		System.out.println("[stand-in server] id code for " + phone + ": " + code);
		say("验证码已发送");
		return new JsonObject();
	}

	JsonElement getRegisterRequest(Req r) {
		String phone = r.s("phone");
		check(!r.s("idCode").isEmpty() && r.s("idCode").equals(idCodes.get(phone)), 3011, "验证码错误");
		check(userBy("_phone", phone) == null, 3019, "手机号已被注册");
		JsonObject u = newUser(r.s("name"), r.s("password"), "", "");
		u.addProperty("_phone", phone);
		idCodes.remove(phone);
		say("注册成功");
		return login(u);
	}

	JsonElement getCheckNameRequest(Req r) {
		JsonObject u = userBy("username", r.s("userName"));
		u = u != null ? u : userBy("_phone", r.s("userName"));
		u = u != null ? u : userBy("_email", r.s("userName"));
		check(u != null, 2004, "用户不存在");
		return obj("info", obj("username", s(u, "username"), "email", s(u, "_email"), "phone", s(u, "_phone")));
	}

	JsonElement getPassByMailRequest(Req r) {
		JsonObject u = userBy("_email", r.s("mail"));
		check(u != null, 3025, "该邮箱尚未绑定账号");
		System.out.println("[stand-in server] reset mail to " + r.s("mail") + ": " + base + "/page/reset/" + s(u, "userid"));
		say("重置密码邮件已发送，请查收");
		return new JsonObject();
	}

	JsonElement getPassByPhoneRequest(Req r) {
		String phone = r.s("phone");
		check(!r.s("typedCode").isEmpty() && r.s("typedCode").equals(idCodes.get(phone)), 3011, "验证码错误");
		idCodes.remove(phone);
		verified.add(phone);
		return obj("code", r.s("typedCode"));
	}

	JsonElement getResetPassRequest(Req r) {
		check(verified.contains(r.s("phone")), 3011, "请先验证手机号");
		check(r.s("newPassword").length() >= 6, 3017, "密码太简单，至少6位");
		userBy("_phone", r.s("phone")).addProperty("_password", r.s("newPassword"));
		verified.remove(r.s("phone"));
		say("密码已重置");
		return new JsonObject();
	}

	JsonElement getThirdLoginRequest(Req r) {
		JsonObject u = bound(r.s("platform"), r.s("openId"));
		check(u != null, 2015, "请完善账号信息");
		return login(u);
	}

	JsonElement getThirdBindRequest(Req r) {
		check(!r.s("openId").isEmpty(), 1002, "参数错误");
		check(bound(r.s("platform"), r.s("openId")) == null, 3009, "该账号已绑定");
		JsonObject u;
		if ("1".equals(r.s("bindType"))) {
			u = userBy("username", r.s("username"));
			check(u != null && s(u, "_password").equals(r.s("password")), 3008, "账号或密码错误");
		} else {
			u = newUser(r.s("username"), r.s("password"), r.s("avatarUrl"), r.s("sex"));
		}
		child(u, "_bind").addProperty(r.s("platform"), r.s("openId"));
		say("绑定成功");
		return login(u);
	}

	JsonElement getMyKdjnRequest(Req r) {
		return out(me(r, true));
	}

	// ---------------------------------------------------------------- person

	JsonElement getChangeAvatar(Req r) {
		JsonObject u = me(r, true);
		check(r.file != null && r.file.length > 0, 3021, "上传头像格式不正确");
		u.addProperty("icon", base + "/upload/" + store(r.file, "avatar"));
		return obj("icon", s(u, "icon"));
	}

	JsonElement getSetGender(Req r) {
		JsonObject u = me(r, true);
		check(r.s("gender").matches("male|female"), 1002, "参数错误");
		u.addProperty("gender", r.s("gender"));
		say("修改成功");
		return new JsonPrimitive(r.s("gender"));
	}

	JsonElement feedback(Req r) {
		check(!r.s("content").trim().isEmpty(), 1002, "反馈内容不能为空");
		arr(db, "feedback").add(obj("userid", r.s("userId"), "username", r.s("userName"), "contact", r.s("contact"), "content", r.s("content"), "time", now()));
		say("感谢您的反馈");
		return new JsonObject();
	}

	JsonElement getNotificationRequest(Req r) {
		String uid = s(me(r, true), "userid");
		return page(list("notices").stream().filter(n -> s(n, "_uid").equals(uid)).sorted(newest("reply_time")).collect(Collectors.toList()),
				"_nid", r.s("lastId"), PAGE, "notelist");
	}

	JsonElement getMyPostRequest(Req r) {
		String uid = s(me(r, true), "userid");
		List<JsonObject> mine = list("posts").stream().filter(p -> s(first(p), "authorid").equals(uid)).map(this::postOut)
				.sorted(newest("post_dateline")).collect(Collectors.toList());
		JsonObject o = page(mine, "post_id", r.s("lastId"), PAGE, "forum_threadlist");
		o.addProperty("count", String.valueOf(mine.size()));
		return o;
	}

	JsonElement getCollectListRequest(Req r) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement id : arr(byId(r), "_collect")) {
			JsonObject a = find("articles", "article_id", id.getAsString());
			l.add(obj("article_id", s(a, "article_id"), "game_id", s(a, "game_id"), "article_title", s(a, "article_title"),
					"article_url", s(a, "article_url"), "article_timestamp", s(a, "_time"), "article_avator", s(a, "article_pic"),
					"article_post_time", date(num(a, "_time")), "article_full_title", s(a, "article_title")));
		}
		return page(l, "article_id", r.s("lastId"), parse(r.s("pageSize"), PAGE), "collect_list");
	}

	JsonElement getCollectArticleRequest(Req r) {
		JsonArray collected = arr(byId(r), "_collect");
		find("articles", "article_id", r.s("articleId"));
		check(!has(collected, r.s("articleId")), 2005, "已经收藏过了");
		collected.add(r.s("articleId"));
		say("收藏成功");
		return getCollectListRequest(r);
	}

	/** The oldest push item published after sinceTime (seconds); seed "_delay" counts from the server start. */
	JsonElement getPushData(Req r) {
		long since = parse(r.s("sinceTime"), 0);
		JsonObject next = null;
		for (JsonObject p : list("push")) {
			long t = start + num(p, "_delay");
			if (t > since && t <= now() && (next == null || t < start + num(next, "_delay"))) {
				next = p;
			}
		}
		check(next != null, 2004, "暂无新推送");
		return out(next);
	}

	// ---------------------------------------------------------------- games

	private JsonObject game(JsonObject g, JsonObject user) {
		JsonObject o = out(g);
		o.addProperty("game_subed", user != null && has(arr(user, "_subs"), s(g, "game_id")) ? "1" : "0");
		return o;
	}

	private JsonObject ads() {
		return obj("android", db.get("ads"), "ios", new JsonArray());
	}

	/** Articles (newest first) matching f, with article_time as text. */
	private List<JsonObject> articles(Predicate<JsonObject> f) {
		return list("articles").stream().filter(f).sorted(newest("_time")).map(a -> {
			JsonObject o = a.deepCopy();
			o.addProperty("article_time", date(num(a, "_time")));
			return o;
		}).collect(Collectors.toList());
	}

	private JsonObject subItem(JsonObject article) {
		return obj("sub_id", s(article, "article_id"), "sub_name", s(article, "article_title"), "sub_url", s(article, "article_url"),
				"sub_type", "1", "time", s(article, "_time"));
	}

	private List<JsonObject> strats(String gameId) {
		return list("strats").stream().filter(x -> s(x, "game_id").equals(gameId)).collect(Collectors.toList());
	}

	private List<JsonObject> instances(String gameId) {
		return list("instances").stream().filter(x -> s(x, "_game").equals(gameId)).collect(Collectors.toList());
	}

	JsonElement getAllGames(Req r) {
		JsonObject u = me(r, false);
		JsonObject o = page(list("games").stream().map(g -> game(g, u)).collect(Collectors.toList()), "game_id", r.s("lastId"), GAME_PAGE, "game_list");
		o.add("ad", ads());
		o.add("image_list", db.get("banners"));
		return o;
	}

	JsonElement getSearchGames(Req r) {
		String k = r.s("keyword").trim().toLowerCase();
		return obj("game_list", outs(list("games").stream().filter(g -> !k.isEmpty() && (s(g, "game_name") + " " + s(g, "game_type")).toLowerCase().contains(k))),
				"last_id", "");
	}

	JsonElement getHomeActList(Req r) {
		return page(list("activities"), "activity_id", r.s("lastId"), PAGE, "activity_list");
	}

	JsonElement getHomeSubList(Req r) {
		return page(list("subjects"), "subject_id", r.s("lastId"), PAGE, "subject_list");
	}

	JsonElement getHomeArticle(Req r) {
		JsonObject o = page(articles(a -> true), "article_id", r.s("lastId"), PAGE, "article_list");
		o.add("image_list", db.get("banners"));
		return o;
	}

	JsonElement getGameDetailRequest(Req r) {
		JsonObject g = find("games", "game_id", r.s("gameId")), u = me(r, false), o = game(g, u);
		String id = s(g, "game_id");
		List<JsonObject> arts = articles(a -> s(a, "game_id").equals(id)), gifts = gifts(id, "", "", u);
		o.addProperty("article_total", String.valueOf(arts.size()));
		o.add("gift_list", outs(gifts.stream().map(x -> giftOut(x, false))));
		o.add("stratlist", outs(arts.stream().map(this::subItem)));
		o.add("strat_tag_list", outs(strats(id).stream().map(x -> obj("sub_id", s(x, "strat_id"), "sub_name", s(x, "strat_name"),
				"sub_url", articles(a -> s(a, "_strat").equals(s(x, "strat_id"))).stream().findFirst().map(a -> s(a, "article_url") + "?game_id=" + id + "&arc_id=" + s(a, "article_id")).orElse(""), "sub_type", s(x, "strat_type"), "time", String.valueOf(start)))));
		JsonObject hot = page(posts(s(g, "fid")).stream().sorted(Comparator.comparingLong((JsonObject p) -> num(first(p), "like_num")).reversed())
				.map(p -> obj("article_id", s(p, "post_id"), "article_title", s(p, "post_title"), "article_info", summary(p),
						"article_time", num(first(p), "dateline"), "article_pic", base + "/img/post_" + s(p, "post_id") + ".png",
						"article_url", base + "/page/post/" + s(p, "post_id"))).collect(Collectors.toList()),
				"article_id", r.s("lastId"), parse(r.s("pageSize"), PAGE), "hot_article");
		o.add("hot_article", hot.get("hot_article"));
		o.add("last_id", hot.get("last_id"));
		o.add("game_recommend", outs(list("games").stream().filter(x -> x != g && s(x, "game_type").equals(s(g, "game_type"))).limit(4)));
		JsonObject rc = db.getAsJsonObject("recruit").getAsJsonObject(id);
		JsonArray services = new JsonArray();
		String[] offered = {"精彩攻略", String.valueOf(!strats(id).isEmpty()), "礼包", String.valueOf(!gifts.isEmpty()),
				"论坛", String.valueOf(!s(g, "fid").isEmpty()), "招募", String.valueOf(rc != null),
				"卡牌资料", String.valueOf(rc != null && arr(rc, "cards").size() > 0), "副本", String.valueOf(!instances(id).isEmpty())};
		for (int i = 0; i < offered.length; i += 2) {
			if (Boolean.parseBoolean(offered[i + 1])) {
				services.add("卡牌资料".equals(offered[i]) ? obj("service_name", offered[i], "service_url", base + "/page/cards/" + id)
						: "招募".equals(offered[i]) ? obj("service_name", offered[i], "recruit_list", arr(rc, "boards")) : obj("service_name", offered[i]));
			}
		}
		o.add("service", services);
		o.add("instance", outs(instances(id).stream()));
		o.add("article", new JsonArray());
		o.addProperty("float_status", "1");
		o.addProperty("show_launcher", "1");
		return o;
	}

	JsonElement getsubgames(Req r) {
		JsonObject u = byId(r);
		JsonArray a = new JsonArray();
		for (JsonElement id : arr(u, "_subs")) {
			a.add(game(find("games", "game_id", id.getAsString()), u));
		}
		return obj("sub_list", a);
	}

	JsonElement addSubgames(Req r) {
		JsonObject u = byId(r);
		for (String id : r.s("gameIds").split(",")) {
			if (!id.trim().isEmpty() && !has(arr(u, "_subs"), id.trim())) {
				arr(u, "_subs").add(s(find("games", "game_id", id.trim()), "game_id"));
			}
		}
		say("订阅成功");
		return new JsonObject();
	}

	JsonElement cancelSubgames(Req r) {
		check(arr(byId(r), "_subs").remove(new JsonPrimitive(r.s("gameId"))), 2005, "尚未订阅该游戏");
		say("已取消订阅");
		return new JsonObject();
	}

	/** Games to recommend: the best rated. */
	JsonElement getRemindGames(Req r) {
		return obj("game_list", outs(list("games").stream().sorted(Comparator.comparingDouble((JsonObject g) -> Double.parseDouble(s(g, "game_rate"))).reversed()).limit(6)));
	}

	JsonElement getStratList(Req r) {
		JsonArray a = new JsonArray();
		for (JsonObject strat : strats(r.s("gameId"))) {
			JsonObject o = out(strat);
			o.add("sublist", outs(articles(x -> s(x, "_strat").equals(s(strat, "strat_id"))).stream().map(this::subItem)));
			a.add(o);
		}
		return obj("stratlist", a, "hasupdate", false);
	}

	JsonElement getSubStratList(Req r) {
		return page(articles(a -> s(a, "_strat").equals(r.s("stratId")) && (r.s("gameId").isEmpty() || s(a, "game_id").equals(r.s("gameId")))),
				"article_id", r.s("lastId"), PAGE, "article_list");
	}

	JsonElement getArticlesList(Req r) {
		return page(articles(a -> s(a, "game_id").equals(r.s("gameId"))), "article_id", r.s("lastId"), PAGE, "article_list");
	}

	JsonElement getSearchDetail(Req r) {
		String id = r.s("gameId"), k = r.s("keyword");
		JsonObject rc = db.getAsJsonObject("recruit").getAsJsonObject(id);
		return obj("stratlist", outs(articles(a -> s(a, "game_id").equals(id) && s(a, "article_title").contains(k)).stream()
						.map(a -> obj("strat_id", s(a, "article_id"), "strat_title", s(a, "article_title"), "strat_url", s(a, "article_url")))),
				"cardlist", outs(rc == null ? Stream.empty() : cards(rc).stream().filter(c -> s(c, "card_name").contains(k))),
				"instancelist", outs(instances(id).stream().filter(x -> s(x, "instance_name").contains(k))));
	}

	JsonElement postCommentRequest(Req r) {
		JsonObject u = me(r, true), a = find("activities", "activity_id", r.s("activityId"));
		check(!r.s("comment").trim().isEmpty(), 1002, "评论内容不能为空");
		arr(a, "_comments").add(obj("userid", s(u, "userid"), "comment", r.s("comment"), "time", now()));
		say("评论成功");
		return new JsonObject();
	}

	// ---------------------------------------------------------------- forum

	private List<JsonObject> posts(String fid) {
		return list("posts").stream().filter(p -> s(p, "_fid").equals(fid)).collect(Collectors.toList());
	}

	private static JsonObject first(JsonObject post) {
		return arr(post, "_comments").get(0).getAsJsonObject();
	}

	private static String summary(JsonObject post) {
		String text = s(first(post), "message").replaceAll("<[^>]*>|\\[attach\\]\\d+\\[/attach\\]", "");
		return text.length() > 40 ? text.substring(0, 40) : text;
	}

	private JsonObject author(JsonObject comment) {
		JsonObject u = userBy("userid", s(comment, "authorid"));
		return u != null ? u : new JsonObject();
	}

	private JsonObject postOut(JsonObject p) {
		JsonArray cs = arr(p, "_comments");
		JsonObject f = first(p), a = author(f);
		return obj("post_id", s(p, "post_id"), "post_title", s(p, "post_title"), "post_dateline", num(f, "dateline"),
				"post_author", s(a, "username"), "post_authoravatar", s(a, "icon"), "post_like", s(f, "like_num"),
				"post_reply", String.valueOf(cs.size() - 1), "post_summary", summary(p),
				"post_lastpost", num(cs.get(cs.size() - 1).getAsJsonObject(), "dateline"));
	}

	/** CommentBean of the floor number; the first floor carries the poll or trade of the post. */
	private JsonObject comment(JsonObject p, JsonObject c, int number) {
		JsonObject a = author(c), o = out(c);
		o.addProperty("authorid", num(c, "authorid"));
		o.addProperty("author", s(a, "username"));
		o.addProperty("avatar", s(a, "icon"));
		o.addProperty("grouptitle", s(a, "user_group"));
		o.addProperty("number", String.valueOf(number));
		def(o, "like_num", "0");
		arr(o, "attachments");
		StringBuilder extra = new StringBuilder();
		if (number == 1 && p.has("_poll")) {
			for (JsonObject opt : objs(p.getAsJsonArray("_poll"))) {
				extra.append("<p><a href=\"vote://pollanswers=").append(s(opt, "id")).append("\">").append(s(opt, "text"))
						.append("</a> (").append(num(opt, "votes")).append("票)</p>");
			}
		}
		if (number == 1 && p.has("_trade")) {
			JsonObject t = p.getAsJsonObject("_trade");
			extra.append(!s(t, "_buyer").isEmpty() && num(t, "delta_price") == 0 ? "<p>已售出</p>"
					: "<p><a href=\"store://operation=" + s(t, "operation") + "&top_price=" + s(t, "top_price") + "&delta_price="
					+ (num(t, "delta_price") > 0 ? s(t, "delta_price") : "") + "&mobile=&ext_type=" + s(t, "ext_type") + "\">当前价格 "
					+ s(t, "top_price") + "</a></p>");
		}
		o.addProperty("message", s(c, "message") + extra);
		return o;
	}

	private static JsonObject findComment(JsonObject post, String pid) {
		for (JsonObject c : objs(arr(post, "_comments"))) {
			if (s(c, "pid").equals(pid)) {
				return c;
			}
		}
		throw new Fail(2004, "楼层不存在");
	}

	private JsonObject newComment(JsonObject u, String message, String aids) {
		check(!message.trim().isEmpty(), 1002, "内容不能为空");
		JsonArray attachments = new JsonArray();
		for (String aid : aids.split(",")) {
			if (uploads.containsKey(aid.trim())) {
				attachments.add(obj("aid", Integer.parseInt(aid.trim()), "isimage", 1, "url", base + "/upload/" + aid.trim(), "filename", fileNames.get(aid.trim())));
			}
		}
		return obj("pid", newId(), "authorid", s(u, "userid"), "message", message, "dateline", now(), "like_num", "0", "attachments", attachments);
	}

	JsonElement getHomeFourmData(Req r) {
		JsonArray forums = new JsonArray();
		for (JsonObject f : list("forums")) {
			JsonObject o = out(f);
			o.addProperty("todayposts", String.valueOf(posts(s(f, "fid")).stream().flatMap(p -> objs(arr(p, "_comments")).stream())
					.filter(c -> num(c, "dateline") > now() - 86400).count()));
			forums.add(o);
		}
		return obj("visittime", String.valueOf(now()), "formhash", "", "minpostsize", "5", "maxpostsize", "10000",
				"appfid", s(list("forums").get(0), "fid"), "member_email", "", "member_credits", "", "setting_bbclosed", "0",
				"catlist", db.get("forum_cats"), "forumlist", forums);
	}

	/** The forum tab's ad: a bare JSON array, no envelope. */
	JsonElement getForumAdvertisementData(Req r) {
		raw = true;
		return db.get("ads");
	}

	/** keyword carries the paging cursor (the last post id shown). */
	JsonElement getPostList(Req r) {
		find("forums", "fid", r.s("forumId"));
		List<JsonObject> posts = posts(r.s("forumId"));
		JsonObject o = page(posts.stream().filter(p -> !p.has("_top")).map(this::postOut).sorted(newest("post_lastpost")).collect(Collectors.toList()),
				"post_id", r.s("keyword"), PAGE, "postlist");
		o.add("toplist", outs(posts.stream().filter(p -> p.has("_top")).map(this::postOut)));
		return o;
	}

	JsonElement getCommentList(Req r) {
		me(r, false);
		JsonObject p = find("posts", "post_id", r.s("tid"));
		List<JsonObject> shown = new ArrayList<>();
		List<JsonObject> all = objs(arr(p, "_comments"));
		for (int i = 0; i < all.size(); i++) {
			if (!"true".equals(r.s("authorOnly")) || s(all.get(i), "authorid").equals(r.s("authorId"))) {
				shown.add(comment(p, all.get(i), i + 1));
			}
		}
		JsonObject o = page(shown, "pid", r.s("lastId"), PAGE, "postlist");
		o.addProperty("subject", s(p, "post_title"));
		o.addProperty("replies", String.valueOf(all.size() - 1));
		o.addProperty("thread_type", p.has("_poll") ? "1" : p.has("_trade") ? "2" : "0");
		return o;
	}

	JsonElement likeComment(Req r) {
		String uid = s(me(r, true), "userid");
		JsonObject c = findComment(find("posts", "post_id", r.s("tid")), r.s("pid"));
		check(!has(arr(c, "_likers"), uid), 2005, "您已经赞过了");
		arr(c, "_likers").add(uid);
		c.addProperty("like_num", String.valueOf(num(c, "like_num") + 1));
		say("点赞成功");
		return JsonNull.INSTANCE;
	}

	JsonElement voteRequset(Req r) {
		String uid = s(me(r, true), "userid");
		JsonObject p = find("posts", "post_id", r.s("tid"));
		check(p.has("_poll"), 1002, "该帖子不是投票帖");
		check(!has(arr(p, "_voters"), uid), 2005, "您已经投过票了");
		int chosen = 0;
		for (String sel : r.s("selections").split("[,|]")) {
			for (JsonObject opt : objs(p.getAsJsonArray("_poll"))) {
				if (s(opt, "id").equals(sel.trim())) {
					opt.addProperty("votes", num(opt, "votes") + 1);
					chosen++;
				}
			}
		}
		check(chosen > 0, 1002, "请先选择一个选项");
		arr(p, "_voters").add(uid);
		say("投票成功");
		return JsonNull.INSTANCE;
	}

	/** topPrice carries the offered price; an auction (delta_price) needs at least top + delta, a fixed price sells once. */
	JsonElement tradeRequset(Req r) {
		String uid = s(me(r, true), "userid");
		JsonObject p = find("posts", "post_id", r.s("tid"));
		check(p.has("_trade"), 1002, "该帖子不是交易帖");
		JsonObject t = p.getAsJsonObject("_trade");
		long price = parse(r.s("topPrice"), -1), least = num(t, "top_price") + num(t, "delta_price");
		if (num(t, "delta_price") > 0) {
			check(price >= least, 1002, "出价不能低于" + least);
			t.addProperty("top_price", price);
			say("出价成功");
		} else {
			check(s(t, "_buyer").isEmpty(), 2005, "已售出");
			check(price == least, 1002, "价格不符");
			say("购买成功");
		}
		t.addProperty("_buyer", uid);
		return JsonNull.INSTANCE;
	}

	JsonElement uploadBBSPic(Req r) {
		me(r, true);
		check(r.file != null && r.file.length > 0, 1002, "请选择图片");
		return obj("aid", store(r.file, r.s("fileName")));
	}

	JsonElement sendPostRequest(Req r) {
		JsonObject u = me(r, true);
		find("forums", "fid", r.s("fid"));
		check(!r.s("subject").trim().isEmpty(), 1002, "标题不能为空");
		JsonObject c = newComment(u, r.s("message"), r.s("aids")), p = obj("post_id", newId(), "_fid", r.s("fid"), "post_title", r.s("subject"));
		arr(p, "_comments").add(c);
		arr(db, "posts").add(p);
		say("发帖成功");
		return obj("tid", s(p, "post_id"), "pid", s(c, "pid"), "threadreplies", "0", "postlist", comment(p, c, 1));
	}

	/** A reply; the post's author gets a notice. */
	JsonElement sendReplyRequest(Req r) {
		JsonObject u = me(r, true), p = find("posts", "post_id", r.s("tid")), c = newComment(u, r.s("message"), r.s("aids"));
		if (!r.s("repliedPid").isEmpty()) {
			c.addProperty("message", "<blockquote>回复 " + s(author(findComment(p, r.s("repliedPid"))), "username") + "</blockquote>" + s(c, "message"));
		}
		JsonArray cs = arr(p, "_comments");
		cs.add(c);
		if (!s(first(p), "authorid").equals(s(u, "userid"))) {
			arr(db, "notices").add(obj("_nid", newId(), "_uid", s(first(p), "authorid"), "post_title", s(p, "post_title"), "tid", s(p, "post_id"),
					"from_num", "0", "user_avatar", s(u, "icon"), "username", s(u, "username"), "reply_time", now()));
		}
		say("回复成功");
		JsonObject floor = comment(p, c, cs.size());
		floor.addProperty("number", String.valueOf(cs.size() - 1)); // the reply screen shows number + 1 as the new floor
		return obj("tid", s(p, "post_id"), "pid", s(c, "pid"), "threadreplies", String.valueOf(cs.size() - 1), "postlist", floor);
	}

	// ---------------------------------------------------------------- gifts

	private String gameName(JsonObject gift) {
		for (JsonObject g : list("games")) {
			if (s(g, "game_id").equals(s(gift, "game_id"))) {
				return s(g, "game_name");
			}
		}
		return "";
	}

	/** Gifts of a game ("" = all) matching keyword; category "1" = of the user's games, "2" = newest, "3"/"4" = most claimed. */
	private List<JsonObject> gifts(String gameId, String keyword, String category, JsonObject user) {
		Stream<JsonObject> st = list("gifts").stream().filter(g -> gameId.isEmpty() || s(g, "game_id").equals(gameId))
				.filter(g -> (s(g, "gift_name") + " " + gameName(g)).contains(keyword));
		if ("1".equals(category) && user != null && arr(user, "_subs").size() > 0) {
			st = st.filter(g -> has(arr(user, "_subs"), s(g, "game_id")));
		} else if ("2".equals(category)) {
			st = st.sorted(Comparator.comparing((JsonObject g) -> s(g, "gift_date")).reversed());
		} else if ("3".equals(category) || "4".equals(category)) {
			st = st.sorted(Comparator.comparingInt((JsonObject g) -> child(g, "_taken").size()).reversed());
		}
		return st.collect(Collectors.toList());
	}

	/** The gift with stock left as a percentage; scalarState for AllGiftBean (one state, not a list). */
	private JsonObject giftOut(JsonObject g, boolean scalarState) {
		int total = arr(g, "_codes").size(), taken = child(g, "_taken").size();
		JsonObject o = out(g);
		o.addProperty("gift_left", total == 0 ? "100%" : (total - taken) * 100 / total + "%");
		o.addProperty("game_name", gameName(g));
		if (scalarState) {
			o.addProperty("gift_state", arr(g, "gift_state").get(0).getAsString());
		}
		return o;
	}

	private static JsonObject code(JsonObject gift, int index) {
		String[] parts = arr(gift, "_codes").get(index).getAsString().split("\\|");
		return obj("gift_number", parts[0], "gift_password", parts.length > 1 ? parts[1] : "");
	}

	JsonElement getGiftHomeRequest(Req r) {
		JsonObject u = me(r, false);
		JsonArray categories = new JsonArray();
		String[] names = {"1", "猜你喜欢", "2", "最新礼包", "3", "本周热门", "4", "本月热门"};
		for (int i = 0; i < names.length; i += 2) {
			categories.add(obj("category_id", names[i], "category_name", names[i + 1],
					"gift_list", outs(gifts("", "", names[i], u).stream().limit(3).map(g -> giftOut(g, false)))));
		}
		return obj("hot_gift", outs(gifts("", "", "3", u).stream().limit(3).map(g -> giftOut(g, false))),
				"hot_game", outs(list("games").stream().filter(g -> !gifts(s(g, "game_id"), "", "", u).isEmpty())
						.sorted(Comparator.comparingInt((JsonObject g) -> gifts(s(g, "game_id"), "", "", u).size()).reversed()).limit(4).map(g -> game(g, u))),
				"category", categories, "ad", ads());
	}

	JsonElement getAllGiftListRequest(Req r) {
		return page(gifts("", r.s("keyword").trim(), r.s("categoryId"), null).stream().map(g -> giftOut(g, true)).collect(Collectors.toList()),
				"gift_id", r.s("lastId"), PAGE, "gift_list");
	}

	JsonElement getGameGiftListRequest(Req r) {
		return page(gifts(r.s("gameId"), "", r.s("category"), me(r, false)).stream().map(g -> giftOut(g, false)).collect(Collectors.toList()),
				"gift_id", r.s("lastId"), PAGE, "gift_list");
	}

	JsonElement getGameMoreGiftListRequest(Req r) {
		return page(gifts(r.s("gameId"), "", "", null).stream().filter(g -> !s(g, "gift_id").equals(r.s("giftId"))).map(g -> giftOut(g, false))
				.collect(Collectors.toList()), "gift_id", r.s("lastId"), PAGE, "gift_list");
	}

	JsonElement getMyGiftListRequest(Req r) {
		String uid = s(me(r, true), "userid");
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject g : list("gifts")) {
			if (child(g, "_taken").has(uid)) {
				JsonObject o = code(g, child(g, "_taken").get(uid).getAsInt());
				o.addProperty("gift_id", s(g, "gift_id"));
				o.addProperty("gift_name", s(g, "gift_name"));
				o.addProperty("gift_avatar", s(g, "gift_avatar"));
				mine.add(o);
			}
		}
		return page(mine, "gift_id", r.s("lastId"), PAGE, "gift_list");
	}

	JsonElement getMyAwardListRequest(Req r) {
		String uid = s(me(r, true), "userid");
		return page(list("awards").stream().filter(a -> s(a, "_uid").equals(uid)).collect(Collectors.toList()), "award_id", r.s("lastId"), PAGE, "award_list");
	}

	/** gift_reserved "1" = can reserve, "0" = reserved, "" = no reservation; gift_taked "1" = can claim, "0" = claimed. */
	JsonElement getGiftDetailRequest(Req r) {
		JsonObject u = me(r, false), g = find("gifts", "gift_id", r.s("giftId")), o = giftOut(g, false);
		String uid = s(u, "userid");
		o.addProperty("gift_reserved", !has(arr(g, "gift_state"), "2") ? "" : has(arr(g, "_reserved"), uid) ? "0" : "1");
		o.addProperty("gift_taked", child(g, "_taken").has(uid) ? "0" : "1");
		def(o, "gift_state_change_time", "");
		return o;
	}

	/** reserve is the new gift_reserved: "0" reserves, "1" cancels. */
	JsonElement getReserveGiftRequest(Req r) {
		String uid = s(me(r, true), "userid");
		JsonObject g = find("gifts", "gift_id", r.s("giftId"));
		JsonArray reserved = arr(g, "_reserved");
		check(has(arr(g, "gift_state"), "2"), 2005, "该礼包暂不可预约");
		if ("0".equals(r.s("reserve"))) {
			check(!has(reserved, uid), 2005, "您已预约过了");
			reserved.add(uid);
			say("预约成功");
		} else {
			check(reserved.remove(new JsonPrimitive(uid)), 2005, "您尚未预约");
			say("已取消预约");
		}
		return new JsonObject();
	}

	/** Hands out the next unused code, once per user; a gift with a cost takes it from the user's battery or S-coins. */
	JsonElement getTakeGiftRequest(Req r) {
		JsonObject u = me(r, true), g = find("gifts", "gift_id", r.s("giftId")), taken = child(g, "_taken");
		String uid = s(u, "userid"), wallet = "2".equals(s(g, "gift_cost_type")) ? "s_coin_count" : "battery";
		check(has(arr(g, "gift_state"), "4"), 2005, "该礼包暂未开放领取");
		check(!taken.has(uid), 2005, "您已经领取过该礼包");
		check(taken.size() < arr(g, "_codes").size(), 2004, "礼包已被领完");
		long cost = num(g, "gift_cost");
		check(num(u, wallet) >= cost, 3039, "余额不足");
		u.add(wallet, wallet.equals("battery") ? new JsonPrimitive(String.valueOf(num(u, wallet) - cost)) : new JsonPrimitive(num(u, wallet) - cost));
		taken.addProperty(uid, taken.size());
		say("领取成功");
		return code(g, taken.get(uid).getAsInt());
	}

	/** Lucky draw: one of the codes already handed out. */
	JsonElement getLuckGiftRequest(Req r) {
		JsonObject g = find("gifts", "gift_id", r.s("giftId"));
		check(has(arr(g, "gift_state"), "6"), 2005, "淘号尚未开始");
		check(child(g, "_taken").size() > 0, 2004, "暂无可淘的号");
		say("淘号成功");
		return code(g, random.nextInt(child(g, "_taken").size()));
	}

	// ---------------------------------------------------------------- recruit

	private JsonObject recruit(Req r) {
		JsonObject rc = db.getAsJsonObject("recruit").getAsJsonObject(r.s("gameId"));
		check(rc != null, 2004, "该游戏暂无招募");
		return rc;
	}

	private static JsonArray servers(JsonObject rc) {
		JsonArray a = new JsonArray();
		arr(rc, "servers").forEach(e -> a.add(obj("server_name", e.getAsString())));
		return a;
	}

	private static List<JsonObject> cards(JsonObject rc) {
		return objs(arr(rc, "cards")).stream().map(c -> {
			JsonObject o = out(c);
			o.addProperty("card_recruit", objs(arr(rc, "comrades")).stream().filter(x -> s(x, "_card").equals(s(c, "card_id"))).count());
			return o;
		}).collect(Collectors.toList());
	}

	/** Puts the entry first in its list; one entry per role id (and card). */
	private JsonElement enroll(JsonObject rc, String key, JsonObject u, JsonObject entry) {
		check(!s(entry, "id").trim().isEmpty() && !s(entry, "server").trim().isEmpty(), 1002, "请填写角色ID和服务器");
		for (JsonObject o : objs(arr(rc, key))) {
			check(!(s(o, "id").equals(s(entry, "id")) && s(o, "_card").equals(s(entry, "_card"))), 2005, "该角色已经报名");
		}
		entry.addProperty("avator", s(u, "icon"));
		JsonArray list = new JsonArray();
		list.add(entry);
		list.addAll(arr(rc, key));
		rc.add(key, list);
		say("报名成功");
		return new JsonArray();
	}

	private JsonObject listOf(JsonObject rc, String key, Req r, long size, String listKey, String countKey) {
		List<JsonObject> l = objs(arr(rc, key)).stream().filter(x -> r.s("cardId").isEmpty() || s(x, "_card").equals(r.s("cardId"))).collect(Collectors.toList());
		JsonObject o = page(l, "id", r.s("lastId"), size, listKey);
		o.addProperty(countKey, l.size());
		return o;
	}

	JsonElement getRecruitListRequest(Req r) {
		JsonObject rc = recruit(r);
		return obj("serverlist", servers(rc), "cardlist", outs(cards(rc).stream()));
	}

	/** A card nobody has applied for answers 1003, which the comrade screen shows as "no comrades". */
	JsonElement getComradeListRequest(Req r) {
		JsonObject o = listOf(recruit(r), "comrades", r, parse(r.s("pageSize"), 20), "user_list", "total_recruit");
		check(num(o, "total_recruit") > 0, 1003, "暂无战友");
		return o;
	}

	JsonElement getComradeHeaderRequest(Req r) {
		JsonObject rc = recruit(r);
		return obj("server_list", servers(rc), "skill_list", arr(rc, "skills"));
	}

	JsonElement getComradeEnrollRequest(Req r) {
		JsonObject rc = recruit(r);
		check(objs(arr(rc, "cards")).stream().anyMatch(c -> s(c, "card_id").equals(r.s("cardId"))), 2004, "卡牌不存在");
		return enroll(rc, "comrades", byId(r), obj("id", r.s("roleId"), "server", r.s("server"), "level", r.s("level"),
				"eggs", r.s("eggs"), "skill_cd", r.s("skillCd"), "_card", r.s("cardId")));
	}

	JsonElement getInviteListRequest(Req r) {
		return listOf(recruit(r), "invites", r, PAGE, "invite_list", "invite_count");
	}

	JsonElement getInviteHeaderRequest(Req r) {
		JsonObject rc = recruit(r);
		return obj("server_list", servers(rc), "option_list", arr(rc, "invite_options"));
	}

	JsonElement getInviteEnrollRequest(Req r) {
		return enroll(recruit(r), "invites", byId(r), obj("id", r.s("roleId"), "server", r.s("serverId"), "option", r.s("option")));
	}

	JsonElement getAccountListRequest(Req r) {
		return listOf(recruit(r), "accounts", r, PAGE, "account_list", "account_count");
	}

	JsonElement getAccountHeaderRequest(Req r) {
		JsonObject rc = recruit(r);
		return obj("server_list", servers(rc), "option_list", arr(rc, "account_options"));
	}

	JsonElement getAccountEnrollRequest(Req r) {
		return enroll(recruit(r), "accounts", byId(r), obj("id", r.s("roleId"), "server", r.s("server"), "option", r.s("option")));
	}
}
