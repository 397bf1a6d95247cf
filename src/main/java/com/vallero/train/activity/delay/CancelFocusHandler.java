/*
 * Handler that runs on the looper it is given and turns a cancel-watch reply code into feedback.
 * Code 200 toasts success and calls the activity's loadData to refresh the list. Codes 0, -1 and
 * 500 each log and toast an error, and any other code is ignored. Toasts use the context field,
 * while the refresh goes through the activity field.
 */
package com.vallero.train.activity.delay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/**
 * Handles the cancelTrainLate reply; on success the watched trains are loaded again.
 */
class CancelFocusHandler extends Handler {
	final MyFocusListActivity activity;
	MyFocusListActivity context;

	public CancelFocusHandler(MyFocusListActivity activity, Looper looper, MyFocusListActivity toastContext) {
		super(looper);
		this.activity = activity;
		context = toastContext;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 200) {
			Toast.makeText(context, "取消关注成功！", Toast.LENGTH_SHORT).show();
			activity.loadData();
		} else if (message.what == 0) {
			Log.v("marketms", "当前用户没有权限，需要重新登陆。");
			Toast.makeText(context, "访问失败，请您重新登陆。", Toast.LENGTH_SHORT).show();
		} else if (message.what == -1) {
			Log.v("marketms", "服务访问失败，请您重新登陆。");
			Toast.makeText(context, "服务访问失败，请您重新登陆。", Toast.LENGTH_SHORT).show();
		} else if (message.what == 500) {
			Log.v("marketms", "服务器繁忙，请稍后再试");
			Toast.makeText(context, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
