/*
 * Handles the change-password reply on the given looper, logging each status code first. On 200 it
 * hides the progress dialog, toasts success, opens MainActivity and finishes the password screen.
 * Codes 0, -1, 701 and 500 hide the dialog and show a matching error toast while the screen stays
 * open; any other code leaves the dialog visible.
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

/**
 * 
 * @description 修改密码回调类。
 * 
 *
 */
class ChangePasswordHandler extends Handler {
	final ChangePasswordActivity activity;
	ChangePasswordActivity owner;

	public ChangePasswordHandler(ChangePasswordActivity activity, Looper looper,
			ChangePasswordActivity owner) {
		super(looper);
		this.activity = activity;
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		Logger.log(activity, msg.what + "");
		if (msg.what == 200) {
			//修改成功
			activity.progressDialog.hide();
			Toast.makeText(owner, "修改成功！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			// The intent is built from the application context, but the activity itself starts it
			// just below.
			intent.setClass(activity.getApplicationContext(), MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else if (msg.what == 0) {
			activity.progressDialog.hide();
			Log.v("marketms", "当前用户没有权限，需要重新登陆。");
			Toast.makeText(owner, "访问失败，请您重新登陆。", Toast.LENGTH_SHORT).show();
		} else if (msg.what == -1) {
			activity.progressDialog.hide();
			Log.v("marketms", "服务访问失败，请您重新登陆。");
			Toast.makeText(owner, "服务访问失败，请您重新登陆。", Toast.LENGTH_SHORT)
					.show();
		} else if (msg.what == 701) {
			activity.progressDialog.hide();
			Log.v("marketms", "原密码错误，请重新输入");
			Toast.makeText(owner, "原密码错误，请重新输入", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 500) {
			activity.progressDialog.hide();
			Log.v("marketms", "服务器繁忙，请稍后再试");
			Toast.makeText(owner, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	
	}
}
