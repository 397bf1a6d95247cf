/*
 * Tab listener that calls resetTabColors first, so only this tab ends up highlighted. It then
 * gives the train tab the main colour with white title text and shows tab index 0.
 */
package com.vallero.train.activity.delay;

import android.view.View;

import com.vallero.train.activity.R;

/**
 * The 车次 tab: highlights it and shows the search by train.
 */
class FirstTabClickListener implements View.OnClickListener {
	final DelayTabActivity activity;

	FirstTabClickListener(final DelayTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetTabColors();
		activity.trainTab.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
		activity.trainTabTitle.setTextColor(activity.getResources().getColor(R.color.white));
		activity.tabHost.setCurrentTab(0);
	}

}
