/*
 * Stands in for the app's remote server (the manifest's api_url and the update download host), which
 * can't be had: a small in-memory HTTP server on 127.0.0.1:18473, seeded from stubs/server-data.json
 * (read relative to the working directory). POST form `method=<name>&...` answers one JSON object
 * with int "code"; GET of .../nc.apk serves the update package (when Java's HTTP proxy points here).
 */
package com.vallero.train.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {
	private static final int PORT = 18473;
	/** Marks a running server JVM-wide, as each Robolectric sandbox loads this class anew. */
	private static final String RUNNING = StubServer.class.getName();
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH:mm");

	private static JSONObject data;
	private static final Map<String, String> sessions = new HashMap<>();
	private static JSONArray advices;
	private static int nextId;

	public static synchronized void start() {
		if (System.getProperties().get(RUNNING) != null) {
			return;
		}
		reseed();
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			server.createContext("/", StubServer::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}));
			// The server's dispatcher thread takes its daemon flag from the thread that starts it.
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("stub server cannot listen on 127.0.0.1:" + PORT, e);
		}
		System.getProperties().put(RUNNING, (Runnable) StubServer::reseed);
	}

	public static synchronized void reset() {
		Object running = System.getProperties().get(RUNNING);
		if (running instanceof Runnable) {
			((Runnable) running).run();
		} else {
			reseed();
		}
	}

	private static synchronized void reseed() {
		try {
			data = new JSONObject(new String(Files.readAllBytes(new File("stubs/server-data.json").toPath()),
					StandardCharsets.UTF_8));
			sessions.clear();
			advices = new JSONArray();
			nextId = 1;
			String today = LocalDate.now().format(DAY) + " 00:00";
			JSONArray accounts = data.getJSONArray("accounts");
			for (int i = 0; i < accounts.length(); i++) {
				JSONObject user = accounts.getJSONObject(i);
				nextId = Math.max(nextId, user.getInt("uid") + 1);
				for (String list : new String[] { "attents", "orders" }) {
					JSONArray rows = user.getJSONArray(list);
					for (int j = 0; j < rows.length(); j++) {
						nextId = Math.max(nextId, rows.getJSONObject(j).getInt("id") + 1);
						if (list.equals("attents")) {
							rows.getJSONObject(j).put("date", today);
						}
					}
				}
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("cannot read stubs/server-data.json", e);
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			byte[] body;
			String type;
			if (exchange.getRequestURI().getPath().endsWith("/nc.apk")) {
				synchronized (StubServer.class) {
					body = ("update package " + data.optJSONObject("version").optString("version"))
							.getBytes(StandardCharsets.UTF_8);
				}
				type = "application/vnd.android.package-archive";
			} else {
				Map<String, String> params = new HashMap<>();
				String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				for (String pair : form.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
								URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
					}
				}
				String reply;
				try {
					reply = answer(params).toString();
				} catch (JSONException | RuntimeException e) {
					reply = "{\"code\":500}";
				}
				body = reply.getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=utf-8";
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		} finally {
			exchange.close();
		}
	}

	private static String param(Map<String, String> params, String key) {
		String value = params.get(key);
		return value == null ? "" : value.trim();
	}

	private static synchronized JSONObject answer(Map<String, String> p) throws JSONException {
		JSONObject reply = new JSONObject().put("code", 200);
		JSONArray result = new JSONArray();
		JSONArray accounts = data.getJSONArray("accounts");
		String method = param(p, "method");
		switch (method) {
		case "login": {
			JSONObject user = find(accounts, "account", param(p, "account"));
			if (user == null || !user.getString("psd").equals(param(p, "psd"))) {
				return reply.put("state", "0");
			}
			String sid = UUID.randomUUID().toString().replace("-", "");
			sessions.put(sid, user.getString("account"));
			JSONArray watched = new JSONArray();
			JSONArray attents = user.getJSONArray("attents");
			for (int i = 0; i < attents.length(); i++) {
				JSONObject a = attents.getJSONObject(i);
				watched.put(new JSONObject().put("", a.getString("qcc")).put("station", a.getString("station"))
						.put("type", a.getString("type")).put("date", a.getString("date")));
			}
			return reply.put("state", "1").put("", sid).put("uid", user.getString("uid"))
					.put("uname", user.getString("uname")).put("trainattents", watched.toString());
		}
		case "register":
			if (find(accounts, "account", param(p, "account")) != null) {
				return reply.put("code", 700);
			}
			accounts.put(new JSONObject().put("account", param(p, "account")).put("psd", param(p, "psd"))
					.put("uname", param(p, "uname")).put("uid", String.valueOf(nextId++))
					.put("attents", new JSONArray()).put("orders", new JSONArray()));
			return reply;
		case "eval":
			advices.put(new JSONObject().put("lxfs", param(p, "lxfs")).put("nr", param(p, "nr"))
					.put("time", LocalDateTime.now().format(MINUTE)));
			return reply;
		case "checkUpdate":
			return reply.put("result", result.put(new JSONObject(data.getJSONObject("version").toString())));
		case "getTrainStation":
			return reply.put("result", new JSONArray(data.getJSONArray("stations").toString()));
		case "getTrainNum": {
			JSONArray trains = data.getJSONArray("trains");
			for (int i = 0; i < trains.length(); i++) {
				result.put(new JSONObject().put("num", trains.getJSONObject(i).getString("num")));
			}
			return reply.put("result", result);
		}
		case "queryTrainLate":
			addRows(result, param(p, "station"), param(p, "qcc"), false);
			return reply.put("result", result);
		case "queryBatchTrainLate": {
			String[] stations = param(p, "stations").split(",");
			String[] qccs = param(p, "qccs").split(",");
			for (int i = 0; i < stations.length && i < qccs.length; i++) {
				addRows(result, stations[i].trim(), qccs[i].trim(), true);
			}
			return reply.put("result", result);
		}
		case "queryTicketPoint": {
			JSONArray points = data.getJSONArray("points");
			for (int i = 0; i < points.length(); i++) {
				JSONObject point = points.getJSONObject(i);
				if (point.getString("prov").equals(param(p, "prov"))
						&& (param(p, "city").isEmpty() || point.getString("city").equals(param(p, "city")))
						&& (param(p, "county").isEmpty() || point.getString("county").equals(param(p, "county")))
						&& point.getString("name").contains(param(p, "name"))) {
					result.put(new JSONObject().put("name", point.getString("name"))
							.put("addr", point.getString("addr")).put("lat", point.getString("lat"))
							.put("lng", point.getString("lng")));
				}
			}
			return reply.put("result", result);
		}
		default:
			break;
		}

		String sid = param(p, "sid");
		JSONObject user = find(accounts, "account", sessions.get(sid));
		if (user == null) {
			return reply.put("code", 0);
		}
		JSONArray attents = user.getJSONArray("attents");
		JSONArray orders = user.getJSONArray("orders");
		JSONObject order = find(orders, "id", param(p, "serviceid"));
		switch (method) {
		case "logout":
			sessions.remove(sid);
			return reply;
		case "modifyPsd":
			if (!user.getString("psd").equals(param(p, "opsd"))) {
				return reply.put("code", 701);
			}
			user.put("psd", param(p, "npsd"));
			return reply;
		case "attentTrainLate":
			attents.put(new JSONObject().put("id", String.valueOf(nextId++)).put("station", param(p, "station"))
					.put("type", param(p, "type")).put("qcc", param(p, "qcc").toUpperCase())
					.put("date", param(p, "date")));
			return reply;
		case "getTrainLate":
			return reply.put("result", new JSONArray(attents.toString()));
		case "cancelTrainLate": {
			JSONObject attent = find(attents, "id", param(p, "taid"));
			if (attent == null) {
				return reply.put("code", 500);
			}
			remove(attents, attent);
			return reply;
		}
		case "serverOrder": {
			String id = String.valueOf(nextId++);
			String item = param(p, "item");
			order = new JSONObject().put("id", id).put("item", item).put("state", "0")
					.put("listnum", (item.equals("1") ? "HM" : "ZD") + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)
							+ String.format("%04d", Integer.parseInt(id)))
					.put("createtime", LocalDateTime.now().format(MINUTE)).put("date", param(p, "seatdate"))
					.put("evalrate", "NULL").put("evalnr", "NULL");
			for (String key : new String[] { "tel", "num", "startsta", "endsta", "carriage", "seatnum", "seatdate",
					"whenservice", "peersnum", "kind", "remark" }) {
				order.put(key, param(p, key));
			}
			orders.put(order);
			return reply;
		}
		case "getMyServerOrder":
			for (int i = orders.length() - 1; i >= 0; i--) {
				JSONObject o = orders.getJSONObject(i);
				if (param(p, "item").isEmpty() || o.getString("item").equals(param(p, "item"))) {
					result.put(new JSONObject(o.toString()));
				}
			}
			return reply.put("result", result);
		case "cancelServerOrder":
			if (order == null || !order.getString("state").equals("0")) {
				return reply.put("code", 500);
			}
			order.put("state", "3");
			return reply;
		case "serverOrderDel":
			if (order == null) {
				return reply.put("code", 500);
			}
			remove(orders, order);
			return reply;
		case "serverEval":
			if (order == null) {
				return reply.put("code", 500);
			}
			order.put("evalrate", param(p, "rate")).put("evalnr", param(p, "nr"));
			return reply;
		default:
			return reply.put("code", 500);
		}
	}

	/** One row per train stopping at the station (only train qcc when given), times from today. */
	private static void addRows(JSONArray result, String station, String qcc, boolean batch) throws JSONException {
		JSONArray trains = data.getJSONArray("trains");
		for (int i = 0; i < trains.length(); i++) {
			JSONObject train = trains.getJSONObject(i);
			String num = train.getString("num");
			if (!qcc.isEmpty() && !num.equalsIgnoreCase(qcc)) {
				continue;
			}
			JSONArray stops = train.getJSONArray("stops");
			for (int j = 0; j < stops.length(); j++) {
				JSONArray stop = stops.getJSONArray(j);
				if (!stop.getString(0).equals(station)) {
					continue;
				}
				String arrive = stop.getString(1).isEmpty() ? stop.getString(2) : stop.getString(1);
				String leave = stop.getString(2).isEmpty() ? arrive : stop.getString(2);
				LocalDateTime plannedArrive = LocalDate.now().atTime(LocalTime.parse(arrive));
				LocalDateTime plannedLeave = LocalDate.now().atTime(LocalTime.parse(leave));
				int delay = train.getInt("delay");
				String status = delay > 0 ? "晚点 " + delay + "分钟" : delay < 0 ? "提前 " + -delay + "分钟" : "正点";
				JSONObject row = new JSONObject().put("messageCode", "200060").put("ZCC", num).put("TRUEZCC", num)
						.put("sfz", stops.getJSONArray(0).getString(0))
						.put("zdz", stops.getJSONArray(stops.length() - 1).getString(0))
						.put("Tddd", plannedArrive.format(MINUTE)).put("Tdcf", plannedLeave.format(MINUTE))
						.put("DS", plannedArrive.plusMinutes(delay).format(SHOWN))
						.put("FS", plannedLeave.plusMinutes(delay).format(SHOWN)).put("DW", status).put("FW", status)
						.put("Zdlx", j == 0 ? "0" : j == stops.length() - 1 ? "2" : "1");
				if (batch) {
					row.put("", num);
				}
				result.put(row);
			}
		}
	}

	private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
		for (int i = 0; value != null && i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString(key).equals(value)) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	private static void remove(JSONArray rows, JSONObject row) {
		for (int i = 0; i < rows.length(); i++) {
			if (rows.opt(i) == row) {
				rows.remove(i);
				return;
			}
		}
	}
}
