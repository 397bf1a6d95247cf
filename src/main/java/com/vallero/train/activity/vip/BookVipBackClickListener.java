package com.vallero.train.activity.vip;

import android.view.View;

/**
 * Closes the booking form without saving.
 */
class BookVipBackClickListener implements View.OnClickListener {
	final BookVIPActivity activity;

	BookVipBackClickListener(BookVIPActivity bookvipactivity) {
		activity = bookvipactivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
