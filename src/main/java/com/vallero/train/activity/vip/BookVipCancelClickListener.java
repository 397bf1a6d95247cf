package com.vallero.train.activity.vip;

import android.view.View;

/**
 * Cancels the shown order.
 */
class BookVipCancelClickListener implements View.OnClickListener {
	final BookVIPActivity activity;
	private final String orderId;

	BookVipCancelClickListener(BookVIPActivity bookvipactivity, String s) {
		activity = bookvipactivity;
		orderId = s;
	}

	public void onClick(View view) {
		activity.cancelOrder(orderId);
	}
}
