/*
 * Tab listener that first resets every tab's colours, then gives the station tab the main colour
 * with white title text and shows tab index 1.
 */
package com.vallero.train.activity.delay;

import android.view.View;

import com.vallero.train.activity.R;

/**
 * The 车站 tab: highlights it and shows the search by station.
 */
class SecondTabClickListener implements View.OnClickListener {
	final DelayTabActivity activity;

	SecondTabClickListener(final DelayTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetTabColors();
		activity.stationTab.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
		activity.stationTabTitle.setTextColor(activity.getResources().getColor(R.color.white));
		activity.tabHost.setCurrentTab(1);
	}

}
