// Stand-in for the app's own back end (帮帮买车's HTTP server), which can't be had. One process,
// state in memory, seeded from stubs/server/data/seed.txt; files under /file/ come from
// stubs/server/data/files/ (or uploaded heads).
// Every reply is one JSON object written as a JSON string literal (quoted, escaped, ASCII only),
// because the app unescapes the body and drops its first and last character before parsing.
// Run on its own from the repo root: java stubs/server/backend/StubServer.java [port]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class StubServer {
	private static final String[] ORDER_KEYS = { "id", "custom_phone", "custom_name", "custom_sex", "brand",
			"model", "configure", "addition", "gearbox", "contact", "pay", "date", "car_image", "history" };
	private static final String[] USER_KEYS = { "name", "sex", "job", "address", "money", "referral",
			"identity_card", "bind_identity", "head_image" };

	private final HttpServer http;
	private final Path files;
	private final Random random = new Random();
	private final Map<String, String> codes = new HashMap<>();
	/** phone → user fields (USER_KEYS plus "password"). */
	private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	/** initial letter → [{id, name}] of brands. */
	private final Map<String, List<Object>> brands = new TreeMap<>();
	/** brand id → [{id, name}] of models. */
	private final Map<String, List<Object>> models = new HashMap<>();
	private final Map<String, String> modelNames = new HashMap<>();
	private final List<Object> banners = new ArrayList<>();
	/** {phone, read, id, text, date}. */
	private final List<Map<String, Object>> messages = new ArrayList<>();
	/** ORDER_KEYS plus phone and status; history is a list. */
	private final List<Map<String, Object>> orders = new ArrayList<>();
	/** phone → wallet history [{id, text, date}], newest first. */
	private final Map<String, List<Object>> wallets = new HashMap<>();
	private final List<String[]> suggestions = new ArrayList<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private int nextId = 1000;

	private StubServer(int port, Path data) throws IOException {
		files = data.resolve("files");
		seed(data.resolve("seed.txt"));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on 127.0.0.1 (port 0 = a free one), seeded from stubs/server/data. */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port, Paths.get("stubs", "server", "data"));
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last SMS code sent to that phone, or null. */
	public synchronized String smsCode(String phone) {
		return codes.get(phone);
	}

	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("StubServer listening on http://127.0.0.1:" + server.port());
	}

	// ---- seed ----

	private void seed(Path file) throws IOException {
		Map<String, Map<String, Object>> orderById = new HashMap<>();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
			case "brand":
				brands.computeIfAbsent(f[1], k -> new ArrayList<>()).add(map("id", f[2], "name", f[3]));
				break;
			case "model":
				models.computeIfAbsent(f[1], k -> new ArrayList<>()).add(map("id", f[2], "name", f[3]));
				modelNames.put(f[2], f[3]);
				break;
			case "banner":
				banners.add(map("id", f[1], "title", f[2], "text", f[3], "image_url", f[4], "detail_url", f[5],
						"date", f[6]));
				break;
			case "user":
				Map<String, Object> user = new LinkedHashMap<>();
				user.put("password", f[2]);
				for (int i = 0; i < USER_KEYS.length; i++) {
					user.put(USER_KEYS[i], f[i + 3]);
				}
				users.put(f[1], user);
				break;
			case "message":
				messages.add(map("phone", f[1], "read", false, "id", f[2], "text", f[3], "date", f[4]));
				break;
			case "order":
				Map<String, Object> order = map("phone", f[2], "status", f[3]);
				String[] keys = { "custom_phone", "custom_name", "custom_sex", "brand", "model", "configure",
						"gearbox", "contact", "addition", "pay", "date", "car_image" };
				order.put("id", f[1]);
				for (int i = 0; i < keys.length; i++) {
					order.put(keys[i], f[i + 4]);
				}
				order.put("history", new ArrayList<>());
				orders.add(order);
				orderById.put(f[1], order);
				break;
			case "history":
				list(orderById.get(f[1]), "history").add(map("id", f[2], "text", f[3], "date", f[4]));
				break;
			case "wallet":
				wallets.computeIfAbsent(f[1], k -> new ArrayList<>()).add(0, map("id", f[2], "text", f[3], "date", f[4]));
				break;
			default:
				throw new IOException("bad seed line: " + line);
			}
		}
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/file/")) {
				serveFile(ex, path.substring(6));
				return;
			}
			Map<String, String> q = new HashMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				int i = pair.indexOf('=');
				q.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, Object> reply;
			synchronized (this) {
				reply = route(path, q, body);
			}
			int status = reply == null ? 404 : 200;
			if (reply == null) {
				reply = fail("接口不存在");
			}
			send(ex, status, "text/plain; charset=utf-8", quote(json(reply), true).getBytes(StandardCharsets.US_ASCII));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", quote(json(fail("服务器错误")), true).getBytes(StandardCharsets.US_ASCII));
		} finally {
			ex.close();
		}
	}

	private Map<String, Object> route(String path, Map<String, String> q, byte[] body) {
		String phone = q.getOrDefault("phone", "");
		Map<String, Object> user = users.get(phone);
		switch (path) {
		case "/user/phone/verification/": {
			if (phone.isEmpty()) {
				return fail("请输入手机号");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			System.out.println("SMS " + phone + " " + code);
			return ok();
		}
		case "/user/registration/": {
			if (user != null) {
				return fail("手机号已注册");
			}
			if (!checkCode(phone, q.get("captcha"))) {
				return fail("验证码错误");
			}
			user = new LinkedHashMap<>();
			user.put("password", q.getOrDefault("password", ""));
			for (String k : USER_KEYS) {
				user.put(k, "");
			}
			user.put("money", "0.00");
			user.put("referral", q.getOrDefault("referral", ""));
			user.put("bind_identity", "未认证");
			users.put(phone, user);
			return ok();
		}
		case "/user/login/":
			return user != null && user.get("password").equals(q.get("password")) ? ok() : fail("账号或密码错误");
		case "/user/password/change/":
			if (user == null) {
				return fail("用户不存在");
			}
			if (!user.get("password").equals(q.get("password_old"))) {
				return fail("原密码错误");
			}
			user.put("password", q.getOrDefault("password_cur", ""));
			return ok();
		case "/user/password/find/":
			if (user == null) {
				return fail("用户不存在");
			}
			if (!checkCode(phone, q.get("captcha"))) {
				return fail("验证码错误");
			}
			user.put("password", q.getOrDefault("password", ""));
			return ok();
		case "/message/banner/":
			return ok("content", banners);
		case "/car/brand/":
			return ok("content", brands);
		case "/car/brand/model/":
			return ok("content", map("model", models.getOrDefault(q.get("brand"), new ArrayList<>())));
		case "/message/text/new/":
			return ok("item", messages.stream().filter(m -> m.get("phone").equals(phone) && m.get("read").equals(false)).count());
		case "/message/text/": {
			List<Object> content = new ArrayList<>();
			for (Map<String, Object> m : messages) {
				if (m.get("phone").equals(phone)) {
					m.put("read", true);
					content.add(0, pick(m, "id", "text", "date"));
				}
			}
			return ok("content", content);
		}
		case "/message/suggestion/":
			suggestions.add(new String[] { phone, q.getOrDefault("content", "") });
			return ok();
		case "/user/order/get/": {
			String status = q.getOrDefault("status", "");
			int page = number(q.get("page"), 1), item = number(q.get("item"), 5);
			List<Object> content = new ArrayList<>();
			int skip = (page - 1) * item;
			for (int i = orders.size() - 1; i >= 0 && content.size() < item; i--) {
				Map<String, Object> o = orders.get(i);
				if (o.get("phone").equals(phone) && o.get("status").equals(status) && skip-- <= 0) {
					Map<String, Object> shown = pick(o, ORDER_KEYS);
					shown.put("model", modelNames.getOrDefault(o.get("model"), (String) o.get("model")));
					content.add(shown);
				}
			}
			return ok("content", content);
		}
		default:
			break;
		}
		if (!path.startsWith("/user/") && !path.startsWith("/pay/")) {
			return null;
		}
		if (user == null) {
			return fail("用户不存在");
		}
		switch (path) {
		case "/user/info/get/":
			return ok(pick(user, USER_KEYS));
		case "/user/info/set/":
			for (String k : new String[] { "name", "sex", "job", "address", "identity_card" }) {
				if (q.containsKey(k)) {
					user.put(k, q.get(k));
				}
			}
			return ok();
		case "/user/info/sethead/": {
			if (body.length == 0) {
				return fail("图片为空");
			}
			String name = "head_" + phone + ".jpg";
			uploads.put(name, body);
			user.put("head_image", "/file/" + name);
			return ok("head_image", user.get("head_image"));
		}
		case "/user/order/set/": {
			String id = String.valueOf(nextId++), now = now();
			Map<String, Object> order = map("phone", phone, "status", "正在进行", "id", id);
			for (String k : new String[] { "custom_phone", "custom_name", "custom_sex", "brand", "model",
					"configure", "addition", "gearbox", "contact" }) {
				order.put(k, q.getOrDefault(k, ""));
			}
			order.put("pay", "0.00");
			order.put("date", now);
			order.put("car_image", "");
			order.put("history", new ArrayList<>(List.of(map("id", "1", "text", "已提交", "date", now))));
			orders.add(order);
			return ok();
		}
		case "/user/wallet/":
			return ok("money", user.get("money"), "history", wallets.getOrDefault(phone, new ArrayList<>()));
		case "/pay/consumer/": {
			BigDecimal money;
			try {
				money = new BigDecimal(q.getOrDefault("money", ""));
			} catch (NumberFormatException e) {
				return fail("金额无效");
			}
			BigDecimal balance = new BigDecimal((String) user.get("money"));
			if (money.signum() <= 0 || money.scale() > 2) {
				return fail("金额无效");
			}
			if (money.compareTo(balance) > 0) {
				return fail("余额不足");
			}
			user.put("money", balance.subtract(money).setScale(2, RoundingMode.UNNECESSARY).toPlainString());
			List<Object> history = wallets.computeIfAbsent(phone, k -> new ArrayList<>());
			history.add(0, map("id", String.valueOf(history.size() + 1), "text",
					"提现 " + money.setScale(2, RoundingMode.UNNECESSARY).toPlainString(), "date", now()));
			return ok();
		}
		default:
			return null;
		}
	}

	private boolean checkCode(String phone, String code) {
		if (code == null || !code.equals(codes.get(phone))) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	private void serveFile(HttpExchange ex, String name) throws IOException {
		byte[] bytes = uploads.get(name);
		Path file = files.resolve(name).normalize();
		if (bytes == null && file.startsWith(files) && Files.isRegularFile(file)) {
			bytes = Files.readAllBytes(file);
		}
		if (bytes == null) {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.US_ASCII));
			return;
		}
		String type = name.endsWith(".png") ? "image/png"
				: name.endsWith(".jpg") ? "image/jpeg"
				: name.endsWith(".htm") ? "text/html; charset=utf-8" : "application/octet-stream";
		send(ex, 200, type, bytes);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	// ---- small helpers ----

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static int number(String s, int fallback) {
		try {
			int n = Integer.parseInt(s);
			return n > 0 ? n : fallback;
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : keys) {
			m.put(k, from.getOrDefault(k, ""));
		}
		return m;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Map<String, Object> m, String key) {
		return (List<Object>) m.get(key);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = map("code", "0");
		m.putAll(kv.length == 1 ? (Map<String, Object>) kv[0] : map(kv));
		return m;
	}

	private static Map<String, Object> fail(String message) {
		return map("code", "1", "message", message);
	}

	/** Minimal JSON writer: Map, List (any Iterable), Number, Boolean, else a string. */
	private static String json(Object v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof Map) {
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				b.append(b.length() > 1 ? "," : "").append(quote(e.getKey().toString(), false)).append(':')
						.append(json(e.getValue()));
			}
			return b.append('}').toString();
		}
		if (v instanceof Iterable) {
			b.append('[');
			for (Object o : (Iterable<?>) v) {
				b.append(b.length() > 1 ? "," : "").append(json(o));
			}
			return b.append(']').toString();
		}
		return v instanceof Number || v instanceof Boolean ? v.toString() : quote(String.valueOf(v), false);
	}

	/** A JSON string literal; with ascii, every char outside printable ASCII becomes a \\uXXXX escape. */
	private static String quote(String s, boolean ascii) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < 0x20 || (ascii && c > 0x7e)) {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.append('"').toString();
	}
}
