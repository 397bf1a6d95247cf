/*
 * When a departure-station suggestion is tapped, puts that row's station name (not its search
 * text) plus a trailing space into the departure field and moves the cursor to the end.
 */
package com.vallero.train.activity.vip;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallero.train.activity.R;

class BookVipBrandItemClickListener implements AdapterView.OnItemClickListener {
	final BookVIPActivity activity;

	BookVipBrandItemClickListener(BookVIPActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		TextView stationNameView = (TextView) view.findViewById(R.id.brandName);
		activity.offStationEdit
				.setText(stationNameView.getText().toString() + " ");
		activity.offStationEdit.setSelection(activity.offStationEdit.getText()
				.toString().length());
	}
}
