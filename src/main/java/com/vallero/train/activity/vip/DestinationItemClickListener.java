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

	DestinationItemClickListener(BookVIPActivity bookvipactivity) {
		activity = bookvipactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		TextView textview = (TextView) view.findViewById(R.id.brandName);
		activity.destinationEdit.setText(textview.getText().toString() + " ");
		activity.destinationEdit.setSelection(activity.destinationEdit.getText()
				.toString().length());
	}
}
