/*
 * Fills the station box from a tapped suggestion row. It reads the row's R.id.brandName text,
 * writes it with a trailing space, and moves the cursor past that space. It then passes the bare
 * name, without the space, to the activity's clearStation.
 */
package com.vallero.train.activity.delay;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallero.train.activity.R;

/**
 * 晚点点击事件
 */
class DelaySuggestionClickListener implements AdapterView.OnItemClickListener {
	final DelaySearchActivity activity;

	DelaySuggestionClickListener(DelaySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		TextView brandName = (TextView) v
				.findViewById(R.id.brandName);
		activity.startStationInput.setText(brandName.getText().toString()
				+ " ");
		String stationText = activity.startStationInput.getText().toString();
		activity.startStationInput.setSelection(stationText.length()); // 设置指针指向末尾
		activity.clearStation(brandName.getText().toString());
	}

}
