package com.vallero.train.activity.delay;

import android.view.View;

/**
 * Watch button of the train's result; asks for the travel date first.
 */
class WatchClickListener implements View.OnClickListener {
	final SearchResultActivity activity;

	WatchClickListener(final SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only opens the date picker; this click sends nothing to the server.
		activity.showDatePicker();
	}

}
