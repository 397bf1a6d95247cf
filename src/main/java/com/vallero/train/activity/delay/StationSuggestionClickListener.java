/*
 * Puts the tapped suggestion's station name from R.id.brandName into the station box, followed by
 * a space, and moves the cursor to the end. Unlike the train-based delay screen's listener, it
 * calls nothing else on the activity.
 */
package com.vallero.train.activity.delay;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallero.train.activity.R;

/**
 * 车站联想选项点击事件
 */
class StationSuggestionClickListener implements AdapterView.OnItemClickListener {
	final StationDelaySearchActivity activity;

	StationSuggestionClickListener(StationDelaySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		TextView brandName = (TextView) v.findViewById(R.id.brandName);
		activity.startStationInput.setText(brandName.getText().toString() + " ");
		String stationText = activity.startStationInput.getText().toString();
		activity.startStationInput.setSelection(stationText.length()); // 设置指针指向末尾
	}
}
