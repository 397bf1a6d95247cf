/*
 * Reports the outcome of a cancel request, delivered as a Message on the given looper: code 200
 * hides the progress dialog, toasts success and finishes the owner, while codes 0, -1, 701 and 500
 * hide the dialog, log and toast a matching message.
 */
package com.vallero.train.activity.redhat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vallero.train.activity.BaseActivity;

public class CancelResultHandler extends Handler {
	final BaseActivity owner;
	BaseActivity context;

	/**
	 * owner provides the progress dialog and is the activity finished on success; context is only
	 * used to build toasts.
	 */
	public CancelResultHandler(BaseActivity owner, Looper mainLooper,
			BaseActivity context)
    {
		super(mainLooper);
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			owner.progressDialog.hide();
			Toast.makeText(context, "取消成功！", Toast.LENGTH_SHORT).show();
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
