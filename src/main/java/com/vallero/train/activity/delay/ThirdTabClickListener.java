/*
 * Tab listener that resets all tab colours, then highlights the watched-trains tab with the main
 * colour and white title text and shows tab index 2.
 */
package com.vallero.train.activity.delay;

import android.view.View;

import com.vallero.train.activity.R;

/**
 * The 我的关注 tab: highlights it and shows the watched trains.
 */
class ThirdTabClickListener implements View.OnClickListener {
	final DelayTabActivity activity;

	ThirdTabClickListener(final DelayTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetTabColors();
		activity.focusTab.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
		activity.focusTabTitle.setTextColor(activity.getResources().getColor(R.color.white));
		activity.tabHost.setCurrentTab(2);
	}

}
