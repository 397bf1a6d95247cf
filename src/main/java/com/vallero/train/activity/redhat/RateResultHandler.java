/*
 * Handles the result code of a rating submission on the looper given at construction. Code 200
 * hides the dialog, toasts success, opens the main screen and finishes the rating screen; codes 0,
 * -1 and 701 hide the dialog, log and toast a message.
 */
package com.vallero.train.activity.redhat;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vallero.train.activity.MainActivity;

class RateResultHandler extends Handler {
	final RateActivity owner;
	RateActivity context;

	/**
	 * Typed to RateActivity rather than BaseActivity, so it can only report to the rating screen.
	 */
	public RateResultHandler(RateActivity owner, Looper mainLooper,
			RateActivity context) {
		super(mainLooper);
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			owner.progressDialog.hide();
			Toast.makeText(context, "提交成功！", Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent();
			intent.setClass(owner.getApplicationContext(), MainActivity.class);
			owner.startActivity(intent);
			owner.finish();
		} else if (msg.what == 0) {
			owner.progressDialog.hide();
			Log.v("marketms", "当前用户没有权限，需要重新登陆。");
			Toast.makeText(context, "访问失败，请您重新登陆。", Toast.LENGTH_SHORT).show();
		} else if (msg.what == -1) {
			owner.progressDialog.hide();
			Log.v("marketms", "服务访问失败，请您重新登陆。");
			Toast.makeText(context, "服务访问失败，请您重新登陆。", Toast.LENGTH_SHORT)
					.show();
		} else if (msg.what == 701) {
			owner.progressDialog.hide();
			Log.v("marketms", "原密码错误，请重新输入");
			Toast.makeText(context, "原密码错误，请重新输入", Toast.LENGTH_SHORT).show();
		}

	}
}
