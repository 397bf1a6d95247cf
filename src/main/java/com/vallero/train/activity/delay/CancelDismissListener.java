package com.vallero.train.activity.delay;

import android.content.DialogInterface;

/**
 * The "no" button of the cancel dialog; it only closes the dialog.
 */
class CancelDismissListener implements DialogInterface.OnClickListener {
	final MyFocusListActivity activity;

	CancelDismissListener(final MyFocusListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pressing no leaves the watched list and the server untouched.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
