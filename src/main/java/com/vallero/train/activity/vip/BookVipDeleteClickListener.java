/*
 * Binds one order id at construction and passes it to BookVIPActivity.deleteOrder on every click;
 * the listener keeps no other state.
 */
package com.vallero.train.activity.vip;

import android.view.View;

/**
 * Deletes the shown order from the user's lists.
 */
class BookVipDeleteClickListener implements View.OnClickListener {
	final BookVIPActivity activity;
	private final String orderId;

	BookVipDeleteClickListener(BookVIPActivity activity, String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	public void onClick(View view) {
		activity.deleteOrder(orderId);
	}
}
