/*
 * Draws a new captcha on click: a number from 0 to 9999, stored unpadded in captchaCode and shown
 * on captchaButton, so 42 shows "42".
 */
package com.vallero.train.activity.account;

import android.view.View;

class CaptchaRefreshListener implements View.OnClickListener {
	CaptchaRefreshListener(final RegistAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.captchaCode = activity.random.nextInt(10000) + "";
		activity.captchaButton.setText(activity.captchaCode);
	}

	final RegistAccountActivity activity;
}
