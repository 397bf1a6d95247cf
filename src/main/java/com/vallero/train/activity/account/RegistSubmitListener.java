/*
 * Validates the registration form on submit and calls register on the activity only when every
 * check passes. It shows the progress dialog first and copies the trimmed text of all five inputs
 * into the activity's fields. It then tests, in order, for an empty field, mismatched passwords
 * and a wrong captcha; the first failure hides the dialog and shows a toast.
 */
package com.vallero.train.activity.account;

import android.view.View;
import android.widget.Toast;

class RegistSubmitListener implements View.OnClickListener {

	RegistSubmitListener(final RegistAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.progressDialog.show();
		activity.userName = activity.nameEdit.getText().toString().trim();
		activity.account = activity.phoneEdit.getText().toString().trim();
		activity.password = activity.passwordEdit.getText().toString().trim();
		activity.passwordRepeat = activity.passwordRepeatEdit.getText().toString()
				.trim();
		activity.code = activity.codeEdit.getText().toString().trim();
		// Trimming runs first, so a field of only spaces counts as empty here.
		if ("".equals(activity.userName) || (activity.userName == null)
				|| "".equals(activity.account) || (activity.account == null)
				|| "".equals(activity.password) || (activity.password == null)
				|| "".equals(activity.passwordRepeat)
				|| (activity.passwordRepeat == null) || "".equals(activity.code)
				|| (activity.code == null)) {
			activity.progressDialog.hide();
			// A fresh captcha is drawn after empty input and after a wrong captcha, but not after
			// a password mismatch.
			activity.captchaCode = activity.random.nextInt(10000) + "";
			activity.captchaButton.setText(activity.captchaCode);
			Toast.makeText(activity, "输入不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (!activity.password.equals(activity.passwordRepeat)) {
			activity.progressDialog.hide();
			Toast.makeText(activity, "两次输入的密码有误",
					Toast.LENGTH_SHORT).show();
		} else if (!activity.code.equals(activity.captchaCode)) {
			activity.captchaCode = activity.random.nextInt(10000) + "";
			activity.captchaButton.setText(activity.captchaCode);
			activity.progressDialog.hide();
			Toast.makeText(activity, "验证码错误",
					Toast.LENGTH_SHORT).show();
		} else {
			// The progress dialog stays visible on this path.
			activity.register();
		}
	}

	final RegistAccountActivity activity;

}
