/*
 * Negative button of the hide-record confirmation: it dismisses the dialog and nothing else, so
 * the record stays listed.
 */
package com.vallero.train.activity.redhat;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final HideConfirmClickListener parent;

	CancelDialogListener(final HideConfirmClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
