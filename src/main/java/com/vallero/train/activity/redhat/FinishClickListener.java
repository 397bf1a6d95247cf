/*
 * Closes the booking screen without submitting anything when the bound view is clicked.
 */
package com.vallero.train.activity.redhat;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final BookRedHatActivity activity;

	FinishClickListener(final BookRedHatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
