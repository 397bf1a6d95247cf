/*
 * Receives the getTrainStation reply for StationDelaySearchActivity. On code 200 it caches the
 * result array under stationArray and adds each station to the owner's suggestions and
 * stationNames. Codes 0, -1 and 701 each show a toast in the context activity, and any other code
 * is ignored.
 */
package com.vallero.train.activity.delay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车站信息传递响应
 */
class StationListResponseHandler extends Handler {

	final StationDelaySearchActivity owner;
	StationDelaySearchActivity context;

	public StationListResponseHandler(StationDelaySearchActivity activity, Looper looper,
			StationDelaySearchActivity toastContext) {
		super(looper);
		owner = activity;
		context = toastContext;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			try {
				// msg.obj is parsed from its string form. A malformed body or a missing result key
				// throws JSONException, so nothing is cached and only a toast follows.
				JSONObject json = new JSONObject(msg.obj.toString());
				JSONArray jsonArray = json.getJSONArray("result");
				// 缓存
				owner.editor.putString("stationArray", jsonArray.toString());
				// commit writes synchronously. Because the array is stored before any row is read,
				// a later bad row still leaves the full array cached.
				owner.editor.commit();
				if (jsonArray != null) {
					int len = jsonArray.length();

					for (int i = 0; i < len; i++) {

						JSONObject row = jsonArray.getJSONObject(i);
						owner.addSuggestion(row.getString("pinYin"),
								row.getString("station"));
						// The adapter is attached inside the loop, so an empty result never
						// attaches it.
						owner.startStationInput.setAdapter(owner.adapter);
						owner.stationNames.add(row.getString("station"));

					}
				}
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
