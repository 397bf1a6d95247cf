/*
 * Turns the result code of a registration request, arriving as msg.what on the given looper, into
 * feedback on the registration screen. Code 200 hides the progress dialog, shows a success toast,
 * opens MainActivity and finishes this screen. Codes 0, -1, 700, 500 and 703 each hide the dialog
 * and show their own error toast, leaving the user on the form. Any other code changes nothing on
 * screen.
 */
package com.vallero.train.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vallero.train.activity.MainActivity;
import com.vallero.train.util.Logger;

class RegistResultHandler extends Handler {
	/**
	 * Toasts use this reference as their context, while the progress dialog, navigation and finish
	 * go through owner.
	 */
	RegistAccountActivity activity;

	public RegistResultHandler(final RegistAccountActivity registActivity, final Looper looper,
		final RegistAccountActivity activity) {
		super(looper);
		owner = registActivity;
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Logger.log(owner, msg.what + "");
		if (msg.what == 200) {
			owner.progressDialog.hide();
			Toast.makeText(activity, "注册成功！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(owner.getApplicationContext(),
					MainActivity.class);
			owner.startActivity(intent);
			owner.finish();
		} else if (msg.what == 0) {
			owner.progressDialog.hide();
			Log.v("marketms", "当前用户没有权限，需要重新登陆。");
			Toast.makeText(activity, "访问失败，请您重新登陆。", Toast.LENGTH_SHORT)
					.show();
		} else if (msg.what == -1) {
			owner.progressDialog.hide();
			Log.v("marketms", "服务访问失败，请您重新登陆。");
			Toast.makeText(activity, "服务访问失败，请您重新登陆。",
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 700) {
			owner.progressDialog.hide();
			Log.v("marketms", "请不要使用相同号码重复注册。");
			Toast.makeText(activity, "请不要使用相同号码重复注册。", Toast.LENGTH_SHORT)
					.show();
		} else if (msg.what == 500) {
			owner.progressDialog.hide();
			Log.v("marketms", "服务器繁忙，请稍后再试");
			Toast.makeText(activity, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 703) {
			owner.progressDialog.hide();
			Log.v("marketms", "验证码错误或失效");
			Toast.makeText(activity, "验证码错误或失效", Toast.LENGTH_SHORT).show();
		}
	}

	final RegistAccountActivity owner;
}
