/*
 * Submit button of the VIP booking form. It copies the trimmed text of every field and the two
 * spinners' selections into the activity's fields. It then either shows a toast that the form is
 * incomplete, or shows the progress dialog and calls submitOrder.
 */
package com.vallero.train.activity.vip;

import android.view.View;
import android.widget.Toast;

/**
 * Reads the booking form and submits it; every field but companions and remark is required.
 */
class BookVipSubmitClickListener implements View.OnClickListener {
	final BookVIPActivity activity;

	BookVipSubmitClickListener(BookVIPActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.trainNumber = activity.trainNumberEdit.getText().toString().trim();
		activity.startStation = activity.offStationEdit.getText().toString().trim();
		activity.destination = activity.destinationEdit.getText().toString().trim();
		activity.carriage = activity.carriageEdit.getText().toString().trim();
		activity.seatNumber = activity.seatEdit.getText().toString().trim();
		activity.seatDate = activity.dateEdit.getText().toString().trim();
		activity.contact = activity.contactEdit.getText().toString().trim();
		activity.tel = activity.phoneEdit.getText().toString().trim();
		activity.companions = activity.companionEdit.getText().toString().trim();
		activity.remark = activity.remarkEdit.getText().toString().trim();
		// The spinner selections are copied before validation and are not themselves checked.
		activity.serviceType = activity.serviceTypeSpinner.getSelectedItem().toString();
		activity.serviceTime = activity.serviceTimeSpinner.getSelectedItem().toString();
		// Trimming makes whitespace-only input count as empty; companions and remark may stay
		// empty.
		if (activity.trainNumber.equals("") || activity.startStation.equals("")
				|| activity.destination.equals("") || activity.carriage.equals("")
				|| activity.seatNumber.equals("") || activity.seatDate.equals("")
				|| activity.contact.equals("") || activity.tel.equals("")) {
			Toast.makeText(activity, "请完整填写数据", Toast.LENGTH_SHORT).show();
		} else {
			// The progress dialog is shown here, before submitOrder runs.
			activity.progressDialog.show();
			activity.submitOrder();
		}
	}
}
