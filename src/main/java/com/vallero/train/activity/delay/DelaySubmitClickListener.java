/*
 * Validates and submits the train-and-station delay search. On click it hides the soft keyboard,
 * copies the trimmed train and station text into the activity's qcc and station fields, and sets
 * type from the radio buttons. It calls queryDelay only when all three values are non-empty, and
 * shows a toast otherwise.
 */
package com.vallero.train.activity.delay;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * 晚点提交查询
 */
class DelaySubmitClickListener implements View.OnClickListener {
	final DelaySearchActivity activity;

	DelaySubmitClickListener(DelaySearchActivity activity) {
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
		activity.qcc = activity.trainNumberInput.getText().toString().trim();
		activity.station = activity.startStationInput.getText().toString()
				.trim();

		// Arrival maps to "0" and departure to "1". With neither checked, type keeps whatever
		// value it held before.
		if (activity.arriveRadio.isChecked()) {
			activity.type = "0";
		} else if (activity.startRadio.isChecked()) {
			activity.type = "1";
		}
		if (activity.qcc.equals("") || activity.station.equals("") ||activity.type.equals("")) {
			Toast.makeText(activity, "请输入车站和车次信息", Toast.LENGTH_SHORT).show();
		} else {
			activity.queryDelay();
		}
	}

}
