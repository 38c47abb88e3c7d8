// Stands in for the app's HTTP server (and the chat server's and WeChat's endpoints):
// an in-process server on 127.0.0.1:18080 with its state in memory.
package com.melvalia.funparty.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

/**
 * Routes each path (a URL_* value, e.g. "member/version") to a Handler that turns the request's
 * form into a reply object, written as JSON with every scalar as a string. Handlers are added with
 * on(path, handler); each area of the API registers its own in the constructor. Requests are
 * handled one at a time, so handlers need no locking.
 */
public class AppServer {

	public static final int PORT = 18080;
	public static final String HOST = "http://127.0.0.1:" + PORT + "/";
	static final Path DIR = Paths.get("stubs/server/com/melvalia/funparty/server");
	static final Path SEED = DIR.resolve("seed.json"), SEED_FILES = DIR.resolve("files");

	/** Turns one request into a reply object (a Map, usually from ok() or fail()). */
	public interface Handler {
		Object handle(Form f) throws Exception;
	}

	// state: records are maps of JSON key -> value, ids are numeric strings
	public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	public final Map<String, String> smsCodes = new HashMap<>(); // mobile -> last code sent
	public final List<Map<String, Object>> feedback = new ArrayList<>();
	public Map<String, Object> version;
	public List<Map<String, Object>> categories, packages;
	// chat
	public final Map<String, String> chatTokens = new HashMap<>(); // token -> user_id
	public final Map<String, List<Map<String, Object>>> chatQueues = new HashMap<>(); // user_id -> messages
	public final Map<String, Set<String>> groupMembers = new HashMap<>(); // group_id -> user_ids, kept by the group endpoints
	// WeChat
	public final Map<String, Map<String, Object>> wxUsers = new HashMap<>(); // openid -> identity
	public final Map<String, String> wxCodes = new HashMap<>(); // auth code -> openid
	public final Map<String, String> wxTokens = new HashMap<>(); // access token -> openid
	public final Map<String, Map<String, Object>> prepays = new HashMap<>(); // prepayid -> order
	// accounts
	public final Map<String, Map<String, Object>> wxSignups = new HashMap<>(); // unionid -> WeChat sign-up whose phone is checked (mobile, openid, nickname, headimgurl)

	// packages (the records themselves are in packages, from the seed)
	public final Map<String, Set<String>> packageLikes = new HashMap<>(); // great_act_id -> user_ids who liked, in order
	public final Map<String, Set<String>> packageCollects = new HashMap<>(); // great_act_id -> user_ids
	public final Map<String, List<Map<String, Object>>> packageComments = new HashMap<>(); // great_act_id -> comments: id, user_id, content, create_date

	// orders
	// out_trade_no -> order: user_id, order_kind ("1" package, "2" club event, "3" party), great_act_id or act_id,
	// the Member_order_orderlist keys, paid ("0"/"1"), used ("0"/"1"), is_refuse, prepayid
	public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();

	// players and friends
	public final Map<String, Set<String>> friends = new HashMap<>(); // user_id -> friends' user_ids
	public final List<Map<String, Object>> friendRequests = new ArrayList<>(); // waiting: user_id (who asks), to_user_id, msg
	public final List<Map<String, Object>> reports = new ArrayList<>(); // user_id, fuid, type (reason), time
	public final Map<String, Set<String>> mutes = new HashMap<>(); // user_id -> muted conversations (friend or club ids)
	// from_user_id, to_user_id, send_type ("1" package, "2" bounty task), the great_act_* keys, hunter_act_id, accepted ("0"/"1")
	public final List<Map<String, Object>> invitations = new ArrayList<>();

	// bounty tasks
	// hunter_act_id -> task, oldest first: the HunAct_searchNewIndex keys, plus out_trade_no, time_type, start_date,
	// sort_date, enters (sign-ups), joins (accepted); Bounty.item(s, task, viewer) is a list item as the app reads it,
	// Bounty.accept(...) accepts a sign-up
	public final Map<String, Map<String, Object>> hunterActs = new LinkedHashMap<>();

	// parties
	// act_id -> party, oldest first: the NormalAct_searchNewIndex keys, plus out_trade_no, sort_date, joins (paid
	// sign-ups), signed (checked in); Parties.item(s, party) is a list item as the app reads it,
	// Parties.joinError(...) tells whether a user may sign up (for MEMBER_ORDER_BUILDORDERNORMAL)
	public final Map<String, Map<String, Object>> normalActs = new LinkedHashMap<>();

	// clubs
	public final Map<String, Map<String, Object>> groups = new LinkedHashMap<>(); // group_id -> club (members in groupMembers)
	public final List<Map<String, Object>> groupRequests = new ArrayList<>(); // join requests waiting: group_id, user_id, msg, sendtime
	public final List<Map<String, Object>> groupReports = new ArrayList<>(); // group_id, user_id, type (reason), time
	public final Map<String, Map<String, Object>> marrows = new LinkedHashMap<>(); // marrow_id -> highlight of a club event

	// club events
	public final Map<String, Map<String, Object>> acts = new LinkedHashMap<>(); // act_id -> club event

	// wallet
	// balances are the user record's total_money and free_money
	// coupons: id, user_id (owner), title, sender, type ("1" spend over consume_fee, "2" voucher, "3" trial), consume_fee,
	// money, start_date, end_date, image, used ("0"/"1"); Wallet.usable(s, user_id, total) lists those an order may take
	public final List<Map<String, Object>> coupons = new ArrayList<>();
	public final Map<String, String> referrals = new HashMap<>(); // mobile left at a coupon link -> user_id who shared it
	public final List<Map<String, Object>> accountEntries = new ArrayList<>(); // user_id, money (signed), title, time
	public final List<Map<String, Object>> withdrawals = new ArrayList<>(); // user_id, total_fee, status ("0" to pay out), time
	public String userProtocol; // the user agreement's text

	public final List<Form> requests = new ArrayList<>(); // every routed request, in order
	public final Path files = Paths.get("target/server-files");
	final Map<String, Handler> routes = new HashMap<>();
	final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final AtomicLong ids = new AtomicLong(10000);
	private HttpServer http;
	private ExecutorService pool;

	public AppServer() {
		try {
			Map<String, Object> seed = gson.fromJson(Files.readString(SEED),
					new TypeToken<Map<String, Object>>() {}.getType());
			version = map(seed.get("version"));
			categories = maps(seed.get("categories"));
			packages = maps(seed.get("packages"));
			for (Map<String, Object> m : maps(seed.get("merchants")))
				users.put((String) m.get("user_id"), newUserRecord(m));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		Members.register(this);
		Chat.register(this);
		Weixin.register(this);
		Accounts.register(this);
		Packages.register(this);
		Orders.register(this);
		Players.register(this);
		Bounty.register(this);
		Parties.register(this);
		Clubs.register(this);
		Events.register(this);
		Wallet.register(this);
	}

	public void on(String path, Handler h) {
		routes.put(path, h);
	}

	/** Starts from the seed's files only; binds 127.0.0.1:18080. */
	public AppServer start() throws IOException {
		deleteFiles();
		try (Stream<Path> s = Files.walk(SEED_FILES)) {
			for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator)
				storeFile(SEED_FILES.relativize(p).toString(), Files.readAllBytes(p));
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
		pool = Executors.newCachedThreadPool();
		http.setExecutor(pool);
		http.createContext("/", this::serve);
		http.start();
		return this;
	}

	/** Stops serving (again is harmless): the app's requests then fail as with no network. */
	public void stop() {
		if (http == null)
			return;
		http.stop(0);
		pool.shutdownNow();
		http = null;
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		try {
			if (path.startsWith("img/")) {
				Path p = files.resolve(path.substring(4));
				if (Files.isRegularFile(p))
					send(ex, 200, Files.readAllBytes(p), "application/octet-stream");
				else
					send(ex, 404, new byte[0], "text/plain");
				return;
			}
			Handler h = routes.get(path);
			Object reply;
			int code = 200;
			if (h == null) {
				reply = fail("404", "no such path: " + path);
				code = 404;
			} else {
				Form f = new Form(ex, path);
				synchronized (this) {
					requests.add(f);
					reply = h.handle(f);
				}
			}
			send(ex, code, gson.toJson(strings(reply)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, gson.toJson(fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
		}
	}

	private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Every scalar becomes a string and null becomes "" (the client reads strings only). */
	static Object strings(Object o) {
		if (o instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<>();
			((Map<?, ?>) o).forEach((k, v) -> m.put(String.valueOf(k), strings(v)));
			return m;
		}
		if (o instanceof Collection) {
			List<Object> l = new ArrayList<>();
			for (Object v : (Collection<?>) o)
				l.add(strings(v));
			return l;
		}
		if (o instanceof Double || o instanceof Float)
			return new BigDecimal(o.toString()).stripTrailingZeros().toPlainString();
		return o == null ? "" : o.toString();
	}

	// ---- helpers for handlers ----

	/** {"status":"200","success":success,"datas":datas}; datas is left out when null. */
	public static Map<String, Object> ok(String success, Object datas) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("status", "200");
		r.put("success", success);
		if (datas != null)
			r.put("datas", datas);
		return r;
	}

	public static Map<String, Object> fail(String error) {
		return fail("400", error);
	}

	public static Map<String, Object> fail(String status, String error) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("status", status);
		r.put("error", error);
		r.put("success", "");
		return r;
	}

	/** A map from key, value pairs, in order. */
	public static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	public String newId() {
		return String.valueOf(ids.incrementAndGet());
	}

	public static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Adds a user with a new id; kv overrides the defaults (mobile, password, nickname, ...). */
	public Map<String, Object> newUser(Object... kv) {
		Map<String, Object> u = newUserRecord(obj(kv));
		u.put("user_id", newId());
		users.put((String) u.get("user_id"), u);
		return u;
	}

	private static Map<String, Object> newUserRecord(Map<String, Object> kv) {
		Map<String, Object> u = obj("user_id", "", "mobile", "", "password", "", "nickname", "", "avatar", "",
				"sex", "1", "agegroup", "", "province", "", "city", "", "county", "", "signature", "",
				"is_wx", "0", "openid", "", "unionid", "", "is_business", "0", "regdate", now());
		u.putAll(kv);
		return u;
	}

	/** Makes and keeps a new SMS code for the mobile (never sent: a test reads smsCodes). */
	public String newSmsCode(String mobile) {
		String code = String.valueOf(100000 + (int) (Math.random() * 900000));
		smsCodes.put(mobile, code);
		return code;
	}

	/** Stores an uploaded file under its key, served at /img/key. */
	public void storeFile(String key, byte[] data) throws IOException {
		Path p = files.resolve(key);
		Files.createDirectories(p.getParent());
		Files.write(p, data);
	}

	/** Puts a system notice on a user's chat queue, as the real server pushes them. */
	public synchronized void queueNotice(String userId, String senderId, String objectName, String contentJson) {
		chatQueues.computeIfAbsent(userId, k -> new ArrayList<>())
				.add(Chat.message(this, senderId, senderId, "SYSTEM", objectName, contentJson));
	}

	/** Makes a prepay record for an order; weixin/pay/notify marks the order paid. */
	public synchronized String newPrepay(Map<String, Object> order) {
		String id = "wx" + newToken();
		order.put("prepayid", id);
		order.put("paid", "0");
		prepays.put(id, order);
		return id;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Object o) {
		return (Map<String, Object>) o;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> maps(Object o) {
		return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
	}

	private void deleteFiles() throws IOException {
		if (!Files.exists(files))
			return;
		try (Stream<Path> s = Files.walk(files)) {
			for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator)
				Files.delete(p);
		}
	}

	/**
	 * A request's parameters: the query string and a form-encoded body (UTF-8). PHP-style names
	 * nest: content[0][images][1] becomes params.content."0".images."1"; for a key sent twice the
	 * last value wins, as in PHP.
	 */
	public static class Form {
		public final Map<String, Object> params = new LinkedHashMap<>();
		public final String path;
		public final HttpExchange ex;
		public final byte[] body;

		Form(HttpExchange ex, String path) throws IOException {
			this.ex = ex;
			this.path = path;
			body = ex.getRequestBody().readAllBytes();
			parse(ex.getRequestURI().getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type == null || type.startsWith("application/x-www-form-urlencoded"))
				parse(new String(body, StandardCharsets.UTF_8));
		}

		private void parse(String s) {
			if (s == null || s.isEmpty())
				return;
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				put(name, value);
			}
		}

		private void put(String name, String value) {
			int b = name.indexOf('[');
			if (b <= 0) { // a name sent twice keeps its first value (a party's time_type comes first as the user's choice)
				params.putIfAbsent(name, value);
				return;
			}
			List<String> path = new ArrayList<>();
			path.add(name.substring(0, b));
			for (String seg : name.substring(b + 1).split("\\[", -1))
				path.add(seg.endsWith("]") ? seg.substring(0, seg.length() - 1) : seg);
			Map<String, Object> node = params;
			for (int i = 0; i < path.size(); i++) {
				String key = path.get(i).isEmpty() ? String.valueOf(node.size()) : path.get(i);
				if (i == path.size() - 1) {
					node.put(key, value);
				} else {
					if (!(node.get(key) instanceof Map))
						node.put(key, new LinkedHashMap<String, Object>());
					node = map(node.get(key));
				}
			}
		}

		public boolean has(String name) {
			return params.containsKey(name);
		}

		/** The text value, or "" when missing. */
		public String get(String name) {
			Object v = params.get(name);
			return v instanceof String ? (String) v : "";
		}

		/** The values of an array parameter (avatar[0], avatar[1], ...) in the order sent. */
		public List<Object> list(String name) {
			return values(params.get(name));
		}

		public static List<Object> values(Object node) {
			return node instanceof Map ? new ArrayList<>(((Map<?, ?>) node).values()) : new ArrayList<>();
		}
	}
}
