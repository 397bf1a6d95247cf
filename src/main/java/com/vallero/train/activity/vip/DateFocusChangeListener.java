package com.vallero.train.activity.vip;

import android.view.View;

/**
 * Opens the date dialog whenever the date field gains focus, aimed at the date field.
 */
class DateFocusChangeListener implements View.OnFocusChangeListener {
	final BookVIPActivity activity;

	DateFocusChangeListener(BookVIPActivity bookvipactivity) {
		activity = bookvipactivity;
	}

	public void onFocusChange(View view, boolean flag) {
		if (flag) {
			activity.dateSetMode = 0;
			activity.showDialog(0);
		}
	}
}
