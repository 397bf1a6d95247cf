/*
 * Closes the rating screen without submitting anything when the bound view is clicked.
 */
package com.vallero.train.activity.redhat;

import android.view.View;

class RateFinishListener implements View.OnClickListener {
	final RateActivity activity;

	RateFinishListener(final RateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
