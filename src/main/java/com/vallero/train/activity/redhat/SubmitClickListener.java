package com.vallero.train.activity.redhat;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Validates the booking form and submits it.
 */
class SubmitClickListener implements View.OnClickListener {
	final BookRedHatActivity activity;

	SubmitClickListener(final BookRedHatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Hides the keyboard first so the progress dialog and toast are not covered.
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(BookRedHatActivity.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
					.getWindowToken(), 0);
		}
		// Shown before validation, so the failure branch must hide it again.
		activity.progressDialog.show();
		activity.firstText = activity.firstEdit.getText().toString().trim();
		activity.secondText = activity.secondEdit.getText().toString().trim();
		activity.brandText = activity.brandEdit.getText().toString().trim();
		activity.fourthText = activity.fourthEdit.getText().toString().trim();
		activity.fifthText = activity.fifthEdit.getText().toString().trim();
		activity.dateText = activity.dateEdit.getText().toString().trim();
		activity.seventhText = activity.seventhEdit.getText().toString().trim();
		activity.eighthText = activity.eighthEdit.getText().toString().trim();
		activity.ninthText = activity.ninthEdit.getText().toString().trim();
		activity.tenthText = activity.tenthEdit.getText().toString().trim();
		// Every field is trimmed, so whitespace-only input counts as empty. The seventh and eighth
		// fields are read but not required.
		if (!activity.firstText.equals("") && !activity.secondText.equals("")
				&& !activity.brandText.equals("") && !activity.fourthText.equals("")
				&& !activity.fifthText.equals("") && !activity.dateText.equals("")
				&& !activity.ninthText.equals("") && !activity.tenthText.equals(""))
			activity.submitBooking();
		else {
			activity.progressDialog.hide();
			Toast.makeText(activity, "请完整填写数据", Toast.LENGTH_SHORT).show();
		}

	}

}
