/*
 * Turns the result code of a booking request, delivered as a Message on the looper given at
 * construction, into feedback on the owning activity. Code 200 leads back to the main screen;
 * codes 0, -1, 701 and 500 each hide the progress dialog, log a line and show a short toast.
 */
package com.vallero.train.activity.redhat;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vallero.train.activity.BaseActivity;
import com.vallero.train.activity.MainActivity;

public class BookResultHandler extends Handler {
	final BaseActivity owner;
	BaseActivity context;

	/**
	 * owner supplies the progress dialog and is used for navigation, while context only builds
	 * toasts; both may be the same activity.
	 */
	public BookResultHandler(BaseActivity owner, Looper mainLooper,
			BaseActivity context) {
		super(mainLooper);
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// Success dismisses the dialog instead of hiding it because the owner is finished right
		// after, once the main screen has been started.
		if (msg.what == 200) {
			owner.progressDialog.dismiss();
			Toast.makeText(context, "预订成功！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(owner.getApplicationContext(), MainActivity.class);
			owner.startActivity(intent);
			owner.finish();
		} else if (msg.what == 0) {
			owner.progressDialog.hide();
			Log.v("marketms", "当前用户没有权限，需要重新登陆。");
			Toast.makeText(context, "访问失败，请您重新登陆。", Toast.LENGTH_SHORT)
					.show();
		} else if (msg.what == -1) {
			owner.progressDialog.hide();
			Log.v("marketms", "服务访问失败，请您重新登陆。");
			Toast.makeText(context, "服务访问失败，请您重新登陆。", Toast.LENGTH_SHORT)
					.show();
		} else if (msg.what == 701) {
			owner.progressDialog.hide();
			Log.v("marketms", "原密码错误，请重新输入");
			Toast.makeText(context, "原密码错误，请重新输入", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 500) {
			owner.progressDialog.hide();
			Log.v("marketms", "服务器繁忙，请稍后再试");
			Toast.makeText(context, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
