/*
 * Dialog button handler that closes the clicked dialog and does nothing else with the activity it
 * holds.
 */
package com.vallero.train.activity.account;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	DismissDialogListener(final MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final MyInfoActivity activity;
}
