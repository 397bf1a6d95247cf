/*
 * Forwards a click on the bound view to the rating screen's no-argument submitRating method.
 */
package com.vallero.train.activity.redhat;

import android.view.View;

class RateClickListener implements View.OnClickListener {
	final RateActivity activity;

	RateClickListener(final RateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitRating();
	}

}
