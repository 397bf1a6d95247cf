package com.vallero.train.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vallero.train.service.TrainLateService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to the getTrainNum request on the given looper. On code 200 the "result" array
 * is stored as a string under "trainArray" via the searcher's editor. Codes 0, -1 and 701 log and
 * show a short toast.
 */
class TrainNumResultHandler extends Handler {
	TrainLateService service;
	final TrainLateSearcher searcher;
	public TrainNumResultHandler(TrainLateSearcher searcher,Looper looper,TrainLateService service) {
		super(looper);
		this.searcher = searcher;
		this.service=service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			try {
				JSONObject reply = new JSONObject(msg.obj.toString());
				// If "result" is missing or not an array, JSONException leads to the format-error
				// toast, and the stored train array keeps its earlier value.
				JSONArray trainNumbers = reply.getJSONArray("result");
				this.searcher.prefsEditor.putString("trainArray", trainNumbers.toString());
				this.searcher.prefsEditor.commit();
			} catch (JSONException e) {
				Log.e("marketms", e.toString());
				Toast.makeText(this.service, "服务器返回数据格式错误。", Toast.LENGTH_SHORT).show();
			}
		} else if (msg.what == 0) {
			Log.v("marketms", "当前用户没有权限，需要重新登陆。");
			Toast.makeText(this.service, "访问失败，请您重新登陆。", Toast.LENGTH_SHORT).show();
		} else if (msg.what == -1) {
			Log.v("marketms", "服务访问失败，请您重新登陆。");
			Toast.makeText(this.service, "服务访问失败，请您重新登陆。", Toast.LENGTH_SHORT).show();
		}else if (msg.what == 701) {
			Log.v("marketms", "原密码错误，请重新输入");
			Toast.makeText(this.service, "原密码错误，请重新输入", Toast.LENGTH_SHORT).show();
		}
	}
}
