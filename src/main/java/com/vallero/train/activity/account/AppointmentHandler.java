/*
 * Turns the appointment list reply into rows for the appointments screen. On code 200 it clears
 * the owner's list items, parses msg.obj as JSON, maps each entry of the result array into a row
 * keyed by the owner's five keys, keeps the raw array on the owner for item clicks, and refreshes
 * the adapter. Codes 0 and -1 hide the dialog and toast; other codes are only printed.
 */
package com.vallero.train.activity.account;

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
 * 
 * @description 我的提醒回调类。 接口回调之后，这里进行预约列表数据的解析和生成。
 * 
 *
 */
class AppointmentHandler extends Handler {
	final MyAppointmentActivity activity; 
	MyAppointmentActivity owner;

	public AppointmentHandler(MyAppointmentActivity activity, Looper looper,
			MyAppointmentActivity owner) {
		super(looper);
		this.activity = activity;
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		System.out.println(msg.what);
		// 数据拉取完毕
		if (msg.what == 200) {
			activity.progressDialog.hide();
			ArrayList<HashMap<String, Object>> listItems = owner.getListItems();
			String[] keys = owner.getKeys();
			// Clearing first makes each reply replace the earlier rows instead of adding to them.
			listItems.clear();
			try {
				JSONObject reply = new JSONObject(msg.obj.toString());
				JSONArray results = reply.getJSONArray("result");
				if (results != null) {
					int count = results.length();
					for (int i = 0; i < count; i++) {
						JSONObject appointment = results.getJSONObject(i);
						HashMap<String, Object> row = new HashMap<String, Object>();
						// Item "1" becomes the first label and any other value the service label,
						// but only item "2" also stores a kind, so item "3" gives a service row
						// with no kind.
						row.put(keys[0], appointment.getString("item").equals("1")?"红帽子":"预约服务");
						row.put(keys[1], appointment.getString("tel"));
						row.put(keys[2], appointment.getString("date"));
						if(appointment.getString("item").equals("2")){
							row.put(keys[3], appointment.getString("kind"));
						}
						// An unknown state such as "5" falls to the last branch and shows as not
						// passed.
						if(appointment.getString("state").equals("0")){
							row.put(keys[4], "未读");
						}else if(appointment.getString("state").equals("1")){
							row.put(keys[4], "通过");
						}else{
							row.put(keys[4], "未通过");
						}
						listItems.add(row);
					}
				}
				// Set only after the whole loop succeeds, so row i in the list matches entry i of
				// this array when an item is clicked.
				owner.setJsonArray(results);
			} catch (JSONException e) {
				Log.e("marketms", e.toString());
				// Rows parsed before the error are dropped, so a malformed reply leaves an empty
				// list.
				listItems.clear();
				Toast.makeText(owner, "服务器返回数据格式错误。", Toast.LENGTH_SHORT).show();
			}
			activity.adapter.notifyDataSetChanged();
		} else if (msg.what == 0) {
			activity.progressDialog.hide();
			Log.v("marketms", "当前用户没有权限，需要重新登陆。");
			Toast.makeText(owner, "访问失败，请您重新登陆。", Toast.LENGTH_SHORT).show();

			// 接口出错
		} else if (msg.what == -1) {
			activity.progressDialog.hide();
			Log.v("marketms", "服务访问失败，请您重新登陆。");
			Toast.makeText(owner, "服务访问失败，请您重新登陆。", Toast.LENGTH_SHORT)
					.show();
		} 

	
	}
}
