package com.vallero.train.activity.delay;

import android.app.Activity;
import android.view.View;

/**
 * Back button of the tab host and of the result list; finishes the screen.
 */
class BackClickListener implements View.OnClickListener {
	final Activity activity;

	BackClickListener(final Activity activity) {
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
