package com.vallero.train.activity.delay;

import android.view.View;

/**
 * Refresh button of the result list; queries the station again.
 */
class RefreshClickListener implements View.OnClickListener {
	final SearchResultListActivity activity;

	RefreshClickListener(final SearchResultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Queries the same station again; the reply replaces this screen.
		activity.queryTrains();
	}

}
