package com.vallero.train.activity.delay;

import android.view.View;

/**
 * Back button of the train's result; finishes the screen.
 */
class ResultBackClickListener implements View.OnClickListener {
	final SearchResultActivity activity;

	ResultBackClickListener(final SearchResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * Finishes the screen; nothing is saved first.
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
