/*
 * When the date field gains focus, sets target 0 so the picked date is written into that field,
 * prepares the picker from the view and shows dialog 0; losing focus does nothing.
 */
package com.vallero.train.activity.redhat;

import android.view.View;

class DateFocusListener implements View.OnFocusChangeListener {
	final BookRedHatActivity activity;

	DateFocusListener(final BookRedHatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.datePickerTarget = 0;
			activity.prepareDatePicker(v);
			activity.showDialog(0);
		}
	}

}
