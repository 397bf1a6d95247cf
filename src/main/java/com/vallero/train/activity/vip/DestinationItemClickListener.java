package com.vallero.train.activity.vip;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallero.train.activity.R;

/**
 * Copies the tapped station name into the destination field and puts the cursor at its end.
 */
class DestinationItemClickListener implements AdapterView.OnItemClickListener {
	final BookVIPActivity activity;

	DestinationItemClickListener(BookVIPActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The name is read from the tapped row's view, not from the adapter data.
		TextView stationNameView = (TextView) view.findViewById(R.id.brandName);
		// A trailing space follows the name. The submit check trims it away.
		activity.destinationEdit.setText(stationNameView.getText().toString() + " ");
		activity.destinationEdit.setSelection(activity.destinationEdit.getText()
				.toString().length());
	}
}
