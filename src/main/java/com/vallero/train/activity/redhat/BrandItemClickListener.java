package com.vallero.train.activity.redhat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallero.train.activity.R;

/**
 * Copies the tapped station name into the destination field with a trailing space and moves the
 * cursor to the end.
 */
class BrandItemClickListener implements AdapterView.OnItemClickListener {
	final BookRedHatActivity activity;

	BrandItemClickListener(final BookRedHatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		TextView brandName = (TextView) view.findViewById(R.id.brandName);
		String stationName = brandName.getText().toString();
		activity.destinationEdit.setText(stationName + " ");
		// Selection at length puts the cursor after that space.
		activity.destinationEdit.setSelection(activity.destinationEdit.getText().toString().length());
	}

}
