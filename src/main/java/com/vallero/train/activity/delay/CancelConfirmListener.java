package com.vallero.train.activity.delay;

import android.content.DialogInterface;

/**
 * The "yes" button of the cancel dialog; dismisses it, then stops watching the train.
 */
class CancelConfirmListener implements DialogInterface.OnClickListener {
	final MyFocusListActivity activity;
	private final int position;

	/**
	 * position is the row index captured when the dialog opened; it is not re-read on click.
	 */
	CancelConfirmListener(final MyFocusListActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog closes before the cancel request is sent.
		dialog.dismiss();
		activity.cancelFocus(position);
	}

}
