/*
 * Handles the help button of the delay search screen: each click starts HeadsUpActivity from the
 * owning DelaySearchActivity with the extra "type" set to "delay".
 */
package com.vallero.train.activity.delay;

import android.content.Intent;
import android.view.View;

import com.vallero.train.activity.HeadsUpActivity;

/**
 * 晚点查询填写说明
 * 
 */
class DelayHeadsUpClickListener implements View.OnClickListener {
	final DelaySearchActivity activity;

	DelayHeadsUpClickListener(DelaySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HeadsUpActivity.class);
		intent.putExtra("type", "delay");
		activity.startActivity(intent);
	}
}
