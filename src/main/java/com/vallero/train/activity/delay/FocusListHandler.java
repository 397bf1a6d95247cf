/*
 * Handler that, on code 200, rebuilds the activity's dataList from the reply's "result" array and
 * stores that array with setJsonArray. It then refreshes the adapter and stops the swipe refresh
 * indicator. Codes 0 and -1 stop the indicator and show a toast. Other codes do nothing and leave
 * the indicator as it was.
 */
package com.vallero.train.activity.delay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the getTrainLate reply into the rows of the watched trains and refreshes the list.
 */
class FocusListHandler extends Handler {
	final MyFocusListActivity activity;
	MyFocusListActivity context;

	public FocusListHandler(MyFocusListActivity activity, Looper looper, MyFocusListActivity toastContext) {
		super(looper);
		this.activity = activity;
		context = toastContext;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 200) {
			// keys needs at least four entries: train, station, type label and record id.
			String keys[] = activity.getKeys();
			// The list is cleared before parsing, so a failure midway leaves only the rows read so
			// far. The adapter refresh after the catch still runs.
			activity.dataList.clear();
			try {
				JSONArray rows = new JSONObject(message.obj.toString())
						.getJSONArray("result");
				for (int i = 0, j = rows.length(); i < j; i++) {
					JSONObject row = rows.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put(keys[0], row.getString("qcc"));
					map.put(keys[1], row.getString("station"));
					// Type "0" and type "1" get the arrival and departure labels. Any other value
					// leaves keys[2] unset in that row's map.
					if (row.getString("type").equals("0"))
						map.put(keys[2], "到达");
					else if (row.getString("type").equals("1"))
						map.put(keys[2], "出发");
					map.put(keys[3], row.getString("id"));
					activity.dataList.add(map);
				}
				// The raw array is kept so a row's position finds the record to cancel.
				activity.setJsonArray(rows);
			} catch (JSONException e) {
				Log.e("marketms", e.toString());
				Toast.makeText(context, "服务器返回数据格式错误。", Toast.LENGTH_SHORT).show();
			}
			activity.adapter.notifyDataSetChanged();
			activity.swipeRefresh.setRefreshing(false);
		} else if (message.what == 0) {
			activity.swipeRefresh.setRefreshing(false);
			Log.v("marketms", "当前用户没有权限，需要重新登陆。");
			Toast.makeText(context, "访问失败，请您重新登陆。", Toast.LENGTH_SHORT).show();
		} else if (message.what == -1) {
			activity.swipeRefresh.setRefreshing(false);
			Log.v("marketms", "服务访问失败，请您重新登陆。");
			Toast.makeText(context, "服务访问失败，请您重新登陆。", Toast.LENGTH_SHORT).show();
		}
	}
}
