/*
 * Handler for the station list reply. On code 200 it caches the whole "result" array as JSON text
 * under "stationArray" in the owner's preferences editor. For each row it then adds one search map
 * (pinYin under brandSearchText, station under brandName) and one station name to the owner's
 * lists. Finally it sets the station adapter on startStationInput. Codes 0, -1 and 701 log and
 * toast, and others are ignored.
 */
package com.vallero.train.activity.delay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Station list reply for the search by train: caches it and fills the suggestions.
 */
class StationListHandler extends Handler {

	final DelaySearchActivity owner;
	DelaySearchActivity context;

	public StationListHandler(DelaySearchActivity activity, Looper looper,
			DelaySearchActivity toastContext) {
		super(looper);
		owner = activity;
		context = toastContext;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				JSONArray jsonArray = json.getJSONArray("result");
				// 缓存
				owner.editor.putString("stationArray", jsonArray.toString());
				// commit writes before the rows are parsed, so an error in a row still leaves the
				// full array cached.
				owner.editor.commit();
				// The lists are not cleared here; rows are added to whatever they already hold.
				for (int i = 0, len = jsonArray.length(); i < len; i++) {
					JSONObject row = jsonArray.getJSONObject(i);
					HashMap map = new HashMap();
					map.put("brandSearchText", row.getString("pinYin"));
					map.put("brandName", row.getString("station"));
					owner.searchItems.add(map);
					owner.stationNames.add(row.getString("station"));
				}
				// Set only after every row is added, so a JSON error in any row skips it.
				owner.startStationInput.setAdapter(owner.stationAdapter);
			} catch (JSONException e) {
				Log.e("marketms", e.toString());
				Toast.makeText(context, "服务器返回数据格式错误。", Toast.LENGTH_SHORT)
						.show();
			}

		} else if (msg.what == 0) {
			Log.v("marketms", "当前用户没有权限，需要重新登陆。");
			Toast.makeText(context, "访问失败，请您重新登陆。", Toast.LENGTH_SHORT)
					.show();
		} else if (msg.what == -1) {
			Log.v("marketms", "服务访问失败，请您重新登陆。");
			Toast.makeText(context, "服务访问失败，请您重新登陆。", Toast.LENGTH_SHORT)
					.show();
		} else if (msg.what == 701) {
			Log.v("marketms", "原密码错误，请重新输入");
			Toast.makeText(context, "原密码错误，请重新输入", Toast.LENGTH_SHORT)
					.show();
		}

	}

}
