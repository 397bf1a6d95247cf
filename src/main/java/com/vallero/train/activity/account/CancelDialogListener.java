/*
 * Dialog button handler whose click dismisses the clicked dialog and takes no other action on the
 * activity.
 */
package com.vallero.train.activity.account;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	CancelDialogListener(final MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

	final MyInfoActivity activity;
}
