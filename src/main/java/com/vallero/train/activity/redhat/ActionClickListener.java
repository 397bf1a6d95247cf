package com.vallero.train.activity.redhat;

import android.view.View;

/**
 * Passes the order id of the pressed row to the activity's order action.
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
		activity.handleOrderAction(this.orderId);
	}
}
