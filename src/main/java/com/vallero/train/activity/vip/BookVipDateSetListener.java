/*
 * Stores the picked date in the activity's year, month and day fields. When dateSetMode is 0, it
 * also writes the date into dateEdit as year-MM-dd with zero padding.
 */
package com.vallero.train.activity.vip;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BookVipDateSetListener implements DatePickerDialog.OnDateSetListener {
	final BookVIPActivity activity;

	BookVipDateSetListener(BookVIPActivity activity) {
		this.activity = activity;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.year = year;
		String monthText;
		// the picker's month is zero-based; pad the one-based month to two digits
		if (monthOfYear + 1 <= 9) {
			// From here on, activity.month holds the one-based month.
			activity.month = monthOfYear + 1;
			monthText = "0" + activity.month;
		} else {
			activity.month = monthOfYear + 1;
			monthText = String.valueOf(activity.month);
		}
		String dayText;
		// For example, picker month 2 and day 5 give the texts "03" and "05".
		if (dayOfMonth <= 9) {
			activity.day = dayOfMonth;
			dayText = "0" + activity.day;
		} else {
			activity.day = dayOfMonth;
			dayText = String.valueOf(activity.day);
		}
		activity.day = dayOfMonth;
		if (activity.dateSetMode == 0)
			activity.dateEdit.setText(activity.year + "-" + monthText + "-" + dayText);
	}
}
