/*
 * Asks for confirmation before a record is hidden: each click builds and shows a two-button dialog
 * whose positive listener hides the captured order id and whose negative listener only closes the
 * dialog.
 */
package com.vallero.train.activity.redhat;

import android.app.AlertDialog;
import android.view.View;

class HideConfirmClickListener implements View.OnClickListener {
	final BookRedHatActivity activity;
	private final String orderId;

	HideConfirmClickListener(final BookRedHatActivity activity,
			final String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View view) {
		new AlertDialog.Builder(this.activity)
				.setTitle("是否不再显示这条记录？")
				.setPositiveButton("是", new ConfirmDialogListener(this,
						this.orderId))
				.setNegativeButton("否", new CancelDialogListener(this)).show();
	}
}
