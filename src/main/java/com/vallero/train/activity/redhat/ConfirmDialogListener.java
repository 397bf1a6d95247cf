/*
 * Positive button of the hide-record dialog: it closes the dialog first, then asks the booking
 * activity, reached through the parent listener, to hide the captured order id.
 */
package com.vallero.train.activity.redhat;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final HideConfirmClickListener parent;
	private final String orderId;

	ConfirmDialogListener(final HideConfirmClickListener parent,
			final String orderId) {
		this.parent = parent;
		this.orderId = orderId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parent.activity.hideItem(this.orderId);
	}

}
