package com.vallero.train.activity.delay;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Keeps the picked travel date as yyyy-MM-dd, then watches the train for that day.
 */
class TravelDateSetListener implements DatePickerDialog.OnDateSetListener {
	final SearchResultActivity activity;

	TravelDateSetListener(final SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is 0 based, as the activity keeps it.
		activity.year = year;
		activity.month = monthOfYear;
		activity.day = dayOfMonth;
		// Month is shifted to 1 based and zero-padded: monthOfYear 0 and day 5 end in -01-05.
		activity.travelDate = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
		// Called after the fields are set, so watchTrain sees the new date.
		activity.watchTrain(activity.station, activity.type, activity.trainNumber);
	}
}
