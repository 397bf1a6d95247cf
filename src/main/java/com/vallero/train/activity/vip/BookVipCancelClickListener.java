/*
 * Binds one order id at construction and passes it to BookVIPActivity.cancelOrder on each click,
 * so repeated taps repeat the call with the same id.
 */
package com.vallero.train.activity.vip;

import android.view.View;

/**
 * Cancels the shown order.
 */
class BookVipCancelClickListener implements View.OnClickListener {
	final BookVIPActivity activity;
	private final String orderId;

	BookVipCancelClickListener(BookVIPActivity activity, String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	public void onClick(View view) {
		activity.cancelOrder(orderId);
	}
}
