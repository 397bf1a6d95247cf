/*
 * Sends one server call on a background thread and hands the outcome back through the Handler
 * given at construction, so the reply is processed on that handler's thread. request starts the
 * thread. post builds the url-encoded form body, sends it to the api_url read from the
 * application's metadata and reads the whole reply as UTF-8 text. run turns that text into a
 * Message, and any exception along the way, including a reply without an int code, is reported as
 * what -1 with obj left null.
 */
package com.vallero.train.net;

import android.os.Handler;
import android.os.Message;

import com.vallero.train.baidumap.MapApplication;
import com.vallero.train.util.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Calls one method of the server: a form POST of "method" and the params to the manifest's
 * api_url. The handler gets the reply's int "code" as what and the reply's text as obj; -1 when
 * the server can't be reached or its reply isn't a JSON object.
 */
public class ApiClient {
	private final Handler handler;

	public ApiClient(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Returns at once; each call starts its own thread, so replies from several calls can reach
	 * the handler in any order.
	 */
	public void request(final String method, final Map params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					String reply = post(method, params);
					msg.what = new JSONObject(reply).getInt("code");
					msg.obj = reply;
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private String post(String method, Map params) throws Exception {
		// Example: method login with params {phone=138, pwd=null} gives
		// method=login&phone=138&pwd=, the null value becoming empty; the pairs follow the map's
		// iteration order.
		StringBuilder body = new StringBuilder("method=").append(URLEncoder.encode(method, "UTF-8"));
		Iterator it = params.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			Object value = entry.getValue();
			body.append('&').append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
					.append(value == null ? "" : URLEncoder.encode(value.toString(), "UTF-8"));
		}
		String apiUrl = AppConfig.readMetaData(MapApplication.getInstance(), "api_url");
		HttpURLConnection connection = (HttpURLConnection) new URL(apiUrl).openConnection();
		// A connect over 10 s or a read stall over 20 s throws, which request reports as -1.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			reply.write(buffer, 0, n);
		}
		in.close();
		connection.disconnect();
		return reply.toString("UTF-8");
	}
}
