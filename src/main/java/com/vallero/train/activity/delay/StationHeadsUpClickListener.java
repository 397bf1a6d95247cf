/*
 * Help button of the station delay screen: each click starts HeadsUpActivity with "type" set to
 * "delay", the same extra the train-based delay screen sends.
 */
package com.vallero.train.activity.delay;

import android.content.Intent;
import android.view.View;

import com.vallero.train.activity.HeadsUpActivity;

/**
 * 车站晚点信息查询填写说明
 */
class StationHeadsUpClickListener implements View.OnClickListener {
	final StationDelaySearchActivity activity;

	StationHeadsUpClickListener(StationDelaySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HeadsUpActivity.class);
		intent.putExtra("type", "delay");
		activity.startActivity(intent);
	}
}
