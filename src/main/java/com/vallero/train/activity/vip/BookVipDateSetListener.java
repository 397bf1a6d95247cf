package com.vallero.train.activity.vip;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Stores the picked date back on the activity and writes it to the date field as yyyy-MM-dd.
 */
class BookVipDateSetListener implements DatePickerDialog.OnDateSetListener {
	final BookVIPActivity activity;

	BookVipDateSetListener(BookVIPActivity bookvipactivity) {
		activity = bookvipactivity;
	}

	public void onDateSet(DatePicker datepicker, int i, int j, int k) {
		activity.year = i;
		String s;
		// the picker's month is zero-based; pad the one-based month to two digits
		if (j + 1 <= 9) {
			// The activity keeps the one-based month, while the picker dialog expects a zero-based
			// one when reopened.
			activity.month = j + 1;
			s = (new StringBuilder("0")).append(activity.month).toString();
		} else {
			activity.month = j + 1;
			s = String.valueOf(activity.month);
		}
		String s1;
		if (k <= 9) {
			activity.day = k;
			s1 = (new StringBuilder("0")).append(activity.day).toString();
		} else {
			activity.day = k;
			s1 = String.valueOf(activity.day);
		}
		activity.day = k;
		if (activity.dateSetMode == 0)
			activity.dateEdit.setText((new StringBuilder(
					String.valueOf(String.valueOf(activity.year))))
					.append("-").append(s).append("-").append(s1).toString());
	}
}
