package com.vallero.train.activity.vip;

import android.content.Intent;
import android.view.View;

import com.vallero.train.activity.HeadsUpActivity;

/**
 * Opens the heads-up page with type "vip" so it shows the VIP notice.
 */
class BookVipHeadsUpClickListener implements View.OnClickListener {
	final BookVIPActivity activity;

	BookVipHeadsUpClickListener(BookVIPActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Each click starts a new heads-up screen. The form waits for no result.
		Intent intent = new Intent(activity, HeadsUpActivity.class);
		intent.putExtra("type", "vip");
		activity.startActivity(intent);
	}
}
