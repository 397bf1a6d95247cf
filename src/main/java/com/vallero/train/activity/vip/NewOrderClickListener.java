package com.vallero.train.activity.vip;

import android.content.Intent;
import android.view.View;

/**
 * Opens the booking form. The order list reloads in onResume on return.
 */
class NewOrderClickListener implements View.OnClickListener {
	final VipRecordActivity activity;

	NewOrderClickListener(VipRecordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// No "result" extra is passed, unlike a tapped order, so this opens a new booking.
		activity.startActivity(new Intent(activity, BookVIPActivity.class));
	}
}
