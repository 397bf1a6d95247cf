/*
 * Receives the date picked in a picker dialog, stores year, one-based month and day on the booking
 * activity, and writes a zero-padded year-month-day string into its date field.
 */
package com.vallero.train.activity.redhat;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BookDateSetListener implements DatePickerDialog.OnDateSetListener {
	final BookRedHatActivity activity;

	BookDateSetListener(final BookRedHatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Month is 0 based, so you have to add 1
		activity.year = year;
		String monthText;
		String dayText;
		// Months 0 to 8 become 1 to 9 and get a leading zero, so monthOfYear 2 stores month 3 and
		// text "03"; 9 to 11 become 10 to 12 unpadded.
		if (monthOfYear < 9) {
			activity.month = monthOfYear + 1;
			monthText = "0" + activity.month;
		} else {
			activity.month = monthOfYear + 1;
			monthText = String.valueOf(activity.month);
		}
		// Days 1 to 9 are padded the same way, so day 5 shows as "05" while day 12 stays "12".
		if (dayOfMonth <= 9) {
			activity.day = dayOfMonth;
			dayText = "0" + activity.day;
		} else {
			activity.day = dayOfMonth;
			dayText = String.valueOf(activity.day);
		}
		activity.day = dayOfMonth;
		// The numbers are stored whatever the target, but the date field is only written when
		// target 0 opened the picker.
		if(activity.datePickerTarget == 0)
			activity.dateEdit.setText(year + "-" + monthText + "-" + dayText);
	}
}
