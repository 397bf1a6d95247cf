/*
 * Submits the booking form: it hides the soft keyboard, shows the progress dialog, copies every
 * trimmed field into the activity's text fields, and calls submitBooking only when the eight
 * required ones are filled; otherwise it hides the dialog again and shows a toast.
 */
package com.vallero.train.activity.redhat;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class SubmitClickListener implements View.OnClickListener {
	final BookRedHatActivity activity;

	SubmitClickListener(final BookRedHatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(BookRedHatActivity.INPUT_METHOD_SERVICE);
		// getSystemService may return null, so the keyboard is only hidden when the manager
		// exists; hiding uses the decor view's window token.
		if (imm != null) {
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
					.getWindowToken(), 0);
		}
		// The dialog is shown before validation, so the failing branch below has to hide it again.
		activity.progressDialog.show();
		// The trimmed copies are stored on the activity rather than passed along, so they outlast
		// this click.
		activity.trainNumberText = activity.trainNumberEdit.getText().toString().trim();
		activity.offStationText = activity.offStationEdit.getText().toString().trim();
		activity.destinationText = activity.destinationEdit.getText().toString().trim();
		activity.carriageText = activity.carriageEdit.getText().toString().trim();
		activity.seatText = activity.seatEdit.getText().toString().trim();
		activity.dateText = activity.dateEdit.getText().toString().trim();
		activity.companionText = activity.companionEdit.getText().toString().trim();
		activity.remarkText = activity.remarkEdit.getText().toString().trim();
		activity.contactText = activity.contactEdit.getText().toString().trim();
		activity.phoneText = activity.phoneEdit.getText().toString().trim();
		// Every field is trimmed, so whitespace-only input counts as empty. The companion and remark
		// fields are read but not required.
		if (!activity.trainNumberText.equals("") && !activity.offStationText.equals("")
				&& !activity.destinationText.equals("") && !activity.carriageText.equals("")
				&& !activity.seatText.equals("") && !activity.dateText.equals("")
				&& !activity.contactText.equals("") && !activity.phoneText.equals(""))
			activity.submitBooking();
		else {
			activity.progressDialog.hide();
			Toast.makeText(activity, "请完整填写数据", Toast.LENGTH_SHORT).show();
		}

	}

}
