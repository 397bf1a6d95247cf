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
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		TextView brandName = (TextView) arg1.findViewById(R.id.brandName);
		String info = brandName.getText().toString();
		activity.destinationEdit.setText(info + " ");
		// Selection at length puts the cursor after that space.
		activity.destinationEdit.setSelection(activity.destinationEdit.getText().toString().length());
	}

}
