/*
 * Closes the record list screen by finishing its activity when the bound view is clicked.
 */
package com.vallero.train.activity.redhat;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final RedhatRecordActivity activity;

	BackClickListener(final RedhatRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
