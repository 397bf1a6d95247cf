/*
 * Back button of the VIP order list: each click finishes VipRecordActivity and returns to the
 * previous screen.
 */
package com.vallero.train.activity.vip;

import android.view.View;

/**
 * Back button; finishes the order list.
 */
class VipRecordBackClickListener implements View.OnClickListener {
	final VipRecordActivity activity;

	VipRecordBackClickListener(VipRecordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
