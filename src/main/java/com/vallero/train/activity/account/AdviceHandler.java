/*
 * Takes the reply to an advice submission on the looper it was given and reacts by the status code
 * in msg.what. Each handled code hides the activity's progress dialog and shows a toast; 200 also
 * opens MyInfoActivity and finishes the advice screen. Codes 0, -1, 701, 500 and 702 only log and
 * toast, and any other code is ignored, leaving the progress dialog on screen.
 */
package com.vallero.train.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/**
 * 
 * @description 建议： 提交结果回调
 * 
 *
 */
class AdviceHandler extends Handler {
	final AdviceActivity activity;
	/**
	 * Context for the error-code toasts, while the success path uses activity for its toast and
	 * navigation.
	 */
	AdviceActivity owner;

	public AdviceHandler(AdviceActivity activity, Looper looper,
			AdviceActivity owner) {
		super(looper);
		this.activity = activity;
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// 数据拉取完毕
		if (msg.what == 200) {
			activity.progressDialog.hide();
			Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity, MyInfoActivity.class);
			activity.startActivity(intent);
			activity.finish();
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
		} else if (msg.what == 701) {
			activity.progressDialog.hide();
			Log.v("marketms", "原密码错误，请重新输入");
			Toast.makeText(owner, "原密码错误，请重新输入", Toast.LENGTH_SHORT)
					.show();

		} else if (msg.what == 500) {
			activity.progressDialog.hide();
			Log.v("marketms", "服务器繁忙，请稍后再试");
			Toast.makeText(owner, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT)
					.show();

		} else if (msg.what == 702) {
			// 702表明该站点车次正晚点查询尚未开通
			activity.progressDialog.hide();
			Log.v("marketms", "该站点车次正晚点查询尚未开通");
			Toast.makeText(owner, "该站点车次正晚点查询尚未开通",
					Toast.LENGTH_SHORT).show();

		}

	}

}
