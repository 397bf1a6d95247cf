package com.vallero.train.activity.vip;

import android.view.View;

/**
 * Opens the date dialog whenever the date field gains focus, aimed at the date field.
 */
class DateFocusChangeListener implements View.OnFocusChangeListener {
	final BookVIPActivity activity;

	DateFocusChangeListener(BookVIPActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		// Only gaining focus opens the dialog, so tapping a field that already has focus does not
		// reopen it.
		if (hasFocus) {
			// The mode is set before showDialog so the date callback knows which field to fill.
			activity.dateSetMode = 0;
			activity.showDialog(0);
		}
	}
}
