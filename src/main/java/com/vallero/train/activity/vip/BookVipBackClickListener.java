/*
 * Back button of the VIP booking form: each click finishes BookVIPActivity and returns to the
 * screen that opened it.
 */
package com.vallero.train.activity.vip;

import android.view.View;

/**
 * Closes the booking form without saving.
 */
class BookVipBackClickListener implements View.OnClickListener {
	final BookVIPActivity activity;

	BookVipBackClickListener(BookVIPActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
