/*
 * Fills the VIP order list from the server's reply, running on the looper it was built with. On
 * 200 it clears the owner's items, parses the "result" array, and adds one map per record under
 * the six keys that owner.getKeys() returns. It then stores the raw array with setRecords,
 * refreshes the adapter and stops the pull-to-refresh spinner. Codes 0, -1 and 500 only stop the
 * spinner, log and show a toast, leaving the list as it was.
 */
package com.vallero.train.activity.vip;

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

class MyOrdersHandler extends Handler {
	final VipRecordActivity activity;
	/**
	 * owner supplies the row list, keys, record store and toast context; activity supplies the
	 * adapter and swipeRefresh. Both may be the same instance.
	 */
	VipRecordActivity owner;

	public MyOrdersHandler(VipRecordActivity activity,
			Looper looper, VipRecordActivity owner) {
		super(looper);
		this.activity = activity;
		this.owner = owner;
	}

	public void handleMessage(Message message) {
		if (message.what == 200) {
			ArrayList rows = owner.getItems();
			String keys[] = owner.getKeys();
			// The list is emptied first, so each reply replaces the rows rather than appending to
			// them.
			rows.clear();
			try {
				JSONArray records = (new JSONObject(message.obj.toString()))
						.getJSONArray("result");
				if (records != null) {
					int i = 0;
					for (int count = records.length(); i < count; i++) {
						JSONObject record = records.getJSONObject(i);
						HashMap row = new HashMap();
						// Key slots used: 0 order number with its label prefix, 1 createtime, 2
						// train number, 3 start station, 4 end station, 5 state text.
						row.put(keys[2], record.getString("num"));
						row.put(keys[0], "单号:" + record.getString("listnum"));
						// A state outside 0 to 6 is shown as sent.
						if (record.getString("state").equals("0"))
							row.put(keys[5], "待审核");
						else if (record.getString("state").equals("1"))
							row.put(keys[5], "审核通过");
						else if (record.getString("state").equals("2"))
							row.put(keys[5], "审核未通过");
						else if (record.getString("state").equals("3"))
							row.put(keys[5], "客户取消");
						else if (record.getString("state").equals("4"))
							row.put(keys[5], "后台取消");
						else if (record.getString("state").equals("5"))
							row.put(keys[5], "服务中");
						else if (record.getString("state").equals("6"))
							row.put(keys[5], "完成");
						else
							row.put(keys[5], record.getString("state"));
						row.put(keys[3], record.getString("startsta"));
						row.put(keys[4], record.getString("endsta"));
						row.put(keys[1], record.getString("createtime"));
						rows.add(row);
					}

				}
				// On a parse error the rows are cleared and setRecords is skipped, so the stored
				// records keep their previous value.
				owner.setRecords(records);
			} catch (JSONException e) {
				Log.e("marketms", e.toString());
				rows.clear();
				Toast.makeText(owner, "服务器返回数据格式错误。", Toast.LENGTH_SHORT).show();
			}
			
			// Runs after both success and a parse error, so the list always shows the current
			// rows, possibly none.
			activity.adapter.notifyDataSetChanged();
			 
			activity.swipeRefresh.setRefreshing(false);
			
		} else {
			if (message.what == 0) {
				activity.swipeRefresh.setRefreshing(false);
				Log.v("marketms", "当前用户没有权限，需要重新登陆。");
				Toast.makeText(owner, "访问失败，请您重新登陆。", Toast.LENGTH_SHORT).show();
				return;
			}
			if (message.what == -1) {
				activity.swipeRefresh.setRefreshing(false);
				Log.v("marketms", "服务访问失败，请您重新登陆。");
				Toast.makeText(owner, "服务访问失败，请您重新登陆。", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (message.what == 500) {
				activity.swipeRefresh.setRefreshing(false);
				Log.v("marketms", "服务器繁忙，请稍后再试");
				Toast.makeText(owner, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}
}
