package com.vallero.train.activity.redhat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the order-list reply into row maps and refreshes the list; the what code selects success
 * (200) or one of the failure toasts.
 */
class RedhatRecordHandler extends Handler {
	final RedhatRecordActivity activity;
	RedhatRecordActivity owner;

	public RedhatRecordHandler(RedhatRecordActivity redhatrecordactivity,
			Looper looper, RedhatRecordActivity pointmentlistactivity1) {
		super(looper);
		activity = redhatrecordactivity;
		owner = pointmentlistactivity1;
	}

	public void handleMessage(Message message) {
		System.out.println(message.what);
		// Only 200 rebuilds the list; any code other than 200, 0, -1 or 500 is ignored and leaves
		// the refresh spinner running.
		if (message.what == 200) {
			ArrayList arraylist = owner.getItems();
			String keys[] = owner.getKeys();
			// The list is cleared before parsing, so a malformed reply leaves it empty rather than
			// showing stale rows.
			arraylist.clear();
			try {
				JSONArray jsonarray = (new JSONObject(message.obj.toString()))
						.getJSONArray("result");
				if (jsonarray != null) {
					int i = 0;
					for (int j = jsonarray.length(); i < j; i++) {
						JSONObject jsonobject = jsonarray.getJSONObject(i);
						java.util.HashMap hashmap = new HashMap();
						// Key order follows the owner's keys array: 0 order number, 1 create time,
						// 2 train, 3 start, 4 end, 5 state label.
						hashmap.put(keys[2], jsonobject.getString("num"));
						hashmap.put(keys[0],
								(new StringBuilder("单号:")).append(
										jsonobject.getString("listnum"))
										.toString());
						// A state outside 0 to 6 is shown as sent.
						if (jsonobject.getString("state").equals("0"))
							hashmap.put(keys[5], "待审核");
						else if (jsonobject.getString("state").equals("1"))
							hashmap.put(keys[5], "审核通过");
						else if (jsonobject.getString("state").equals("2"))
							hashmap.put(keys[5], "审核未通过");
						else if (jsonobject.getString("state").equals("3"))
							hashmap.put(keys[5], "客户取消");
						else if (jsonobject.getString("state").equals("4"))
							hashmap.put(keys[5], "后台取消");
						else if (jsonobject.getString("state").equals("5"))
							hashmap.put(keys[5], "服务中");
						else if (jsonobject.getString("state").equals("6"))
							hashmap.put(keys[5], "完成");
						else
							hashmap.put(keys[5], jsonobject.getString("state"));
						hashmap.put(keys[3], jsonobject.getString("startsta"));
						hashmap.put(keys[4], jsonobject.getString("endsta"));
						hashmap.put(keys[1], jsonobject.getString("createtime"));
						arraylist.add(hashmap);
					}

				}
				// The raw array is kept so the item click handler can pass the full record on by
				// position.
				owner.setRecords(jsonarray);
			} catch (JSONException jsonexception) {
				Log.e("marketms", jsonexception.toString());
				arraylist.clear();
				Toast.makeText(owner, "服务器返回数据格式错误。", 0).show();
			}
			
			// Runs even after a parse error, so the cleared list is still redrawn and the spinner
			// stops.
			activity.adapter.notifyDataSetChanged();
			 
			activity.swipeRefresh.setRefreshing(false);
			
		} else {
			if (message.what == 0) {
				activity.swipeRefresh.setRefreshing(false);
				Log.v("marketms", "当前用户没有权限，需要重新登陆。");
				Toast.makeText(owner, "访问失败，请您重新登陆。", 0).show();
				return;
			}
			if (message.what == -1) {
				activity.swipeRefresh.setRefreshing(false);
				Log.v("marketms", "服务访问失败，请您重新登陆。");
				Toast.makeText(owner, "服务访问失败，请您重新登陆。", 0)
						.show();
				return;
			}
			if (message.what == 500) {
				activity.swipeRefresh.setRefreshing(false);
				Log.v("marketms", "服务器繁忙，请稍后再试");
				Toast.makeText(owner, "服务器繁忙，请稍后再试", 0).show();
				return;
			}
		}
	}
}
