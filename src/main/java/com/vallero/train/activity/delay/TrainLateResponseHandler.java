/*
 * Handles the queryTrainLate reply for StationDelaySearchActivity. Code 200 with a result array
 * starts SearchResultListActivity, passing station, today's date, the array as a string and type,
 * which are the extras that activity's initViews reads. Codes 0, -1, 701, 500 and 702 hide the
 * progress dialog and show a toast; any other code leaves the dialog open and shows nothing.
 */
package com.vallero.train.activity.delay;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * owner supplies startStation, type, the dialog and navigation, while context is used only for
 * toasts. submitQuery passes the same activity for both.
 */
class TrainLateResponseHandler extends Handler {
	final StationDelaySearchActivity owner;
	StationDelaySearchActivity context;

	public TrainLateResponseHandler(StationDelaySearchActivity activity, Looper looper, StationDelaySearchActivity toastContext) {
		super(looper);
		owner = activity;
		context = toastContext;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			owner.progressDialog.hide();

			try {
				JSONObject json = new JSONObject(msg.obj.toString());

				JSONArray jsonArray = json.getJSONArray("result");
				if (jsonArray != null) {
					Intent it = new Intent(owner,
							SearchResultListActivity.class);
					it.putExtra("station", owner.startStation);
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy年MM月dd日");
					// The date comes from the device clock when the reply arrives, not from the
					// request.
					Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
					it.putExtra("date", formatter.format(curDate));
					it.putExtra("data", jsonArray.toString());
					it.putExtra("type", owner.type);
					owner.startActivity(it);
				}
			} catch (JSONException e) {
				owner.progressDialog.hide();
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
