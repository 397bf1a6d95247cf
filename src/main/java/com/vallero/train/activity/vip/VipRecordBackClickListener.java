package com.vallero.train.activity.vip;

import android.view.View;

/**
 * Back button; finishes the order list.
 */
class VipRecordBackClickListener implements View.OnClickListener {
	final VipRecordActivity activity;

	VipRecordBackClickListener(VipRecordActivity viprecordactivity) {
		activity = viprecordactivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
