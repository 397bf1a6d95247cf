/*
 * Handler for the search-by-train reply; each recognised code first hides the owner's progress
 * dialog. On code 200 it reads only the first element of "result". If that element exists, it
 * opens SearchResultActivity with the owner's station, type and upper-cased qcc, passing the
 * element's JSON text under both "group" and "result". An empty array gives a not-found toast
 * instead. Codes 0, -1, 500, 701 and 702 each log and toast their own message, and an unlisted
 * code leaves the dialog showing.
 */
package com.vallero.train.activity.delay;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the queryTrainLate reply of the search by train: the train's row opens
 * SearchResultActivity.
 */
class QueryDelayHandler extends Handler {
	final DelaySearchActivity owner;
	DelaySearchActivity context;

	public QueryDelayHandler(DelaySearchActivity activity, Looper looper, DelaySearchActivity toastContext) {
		super(looper);
		owner = activity;
		context = toastContext;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			// hide makes the dialog invisible without dismissing it, so the same dialog object can
			// be shown again.
			owner.progressDialog.hide();
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				JSONArray jsonArray = json.getJSONArray("result");
				if (jsonArray.length() > 0) {
					String row = jsonArray.getJSONObject(0).toString();
					Intent it = new Intent(owner, SearchResultActivity.class);
					it.putExtra("station", owner.station);
					it.putExtra("type", owner.type);
					// owner.qcc must be non-null here, or toUpperCase throws.
					it.putExtra("train", owner.qcc.toUpperCase());
					it.putExtra("group", row);
					it.putExtra("result", row);
					owner.startActivity(it);
				} else {
					Toast.makeText(context, "没有找到！", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Log.e("marketms", e.toString());
				Toast.makeText(context, "服务器返回数据格式错误。",
						Toast.LENGTH_SHORT).show();
			}
		} else if (msg.what == 0) {
			owner.progressDialog.hide();
			Log.v("marketms", "当前用户没有权限，需要重新登陆。");
			Toast.makeText(context, "访问失败，请您重新登陆。",
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == -1) {
			owner.progressDialog.hide();
			Log.v("marketms", "服务访问失败，请您重新登陆。");
			Toast.makeText(context, "服务访问失败，请您重新登陆。",
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 701) {
			owner.progressDialog.hide();
			Log.v("marketms", "原密码错误，请重新输入");
			Toast.makeText(context, "原密码错误，请重新输入",
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 500) {
			owner.progressDialog.hide();
			Log.v("marketms", "服务器繁忙，请稍后再试");
			Toast.makeText(context, "服务器繁忙，请稍后再试",
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 702) {
			owner.progressDialog.hide();
			Log.v("marketms", "请在计划时间三小时内查询");
			Toast.makeText(context, "请在计划时间三小时内查询", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
