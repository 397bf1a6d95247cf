/*
 * Submit button of the station delay screen. It hides the soft keyboard, stores the trimmed
 * station text in startStation, and derives type from the radio buttons. It calls submitQuery only
 * when both values are non-empty.
 */
package com.vallero.train.activity.delay;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * 触发查询点击事件
 */
class StationSubmitClickListener implements View.OnClickListener {
	final StationDelaySearchActivity activity;

	StationSubmitClickListener(StationDelaySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(
					activity.getWindow().getDecorView().getWindowToken(), 0);
		}
		// Trimming removes the trailing space that StationSuggestionClickListener appends, so a
		// picked name can match stationNames.
		activity.startStation = activity.startStationInput.getText().toString()
				.trim();

		if (activity.arriveRadio.isChecked()) {
			activity.type = "0";
		} else if (activity.startRadio.isChecked()) {
			activity.type = "1";
		}
		if (activity.startStation.equals("") || activity.type.equals("")) {
			Toast.makeText(activity, "请输入车站和车次信息", Toast.LENGTH_SHORT).show();
		} else {
			activity.submitQuery();
		}
	}
}
