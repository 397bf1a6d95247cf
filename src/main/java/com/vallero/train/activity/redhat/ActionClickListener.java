/*
 * On a click, asks the booking activity to cancel the order whose id was captured at construction;
 * the clicked view itself is ignored.
 */
package com.vallero.train.activity.redhat;

import android.view.View;

/**
 * Cancel button; cancels the shown order.
 */
class ActionClickListener implements View.OnClickListener {
	final BookRedHatActivity activity;
	private final String orderId;

	ActionClickListener(final BookRedHatActivity activity,
			final String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View view) {
		activity.cancelOrder(this.orderId);
	}
}
