/*
 * Click handler that closes the registration screen by calling finish on the RegistAccountActivity
 * it holds.
 */
package com.vallero.train.activity.account;

import android.view.View;

class RegistCloseListener implements View.OnClickListener {
	RegistCloseListener(final RegistAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		this.activity.finish();
	}

	final RegistAccountActivity activity;

}
