package com.vallero.train.activity.vip;

import android.view.View;

/**
 * Closes the VIP notice and, when the box is ticked, keeps it hidden for good.
 */
class ConfirmNoteClickListener implements View.OnClickListener {
	final VipRecordActivity activity;

	ConfirmNoteClickListener(VipRecordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (activity.showNoteCheck.isChecked()) {
			// The value is stored as the string "0". When the box is unticked, nothing is written.
			activity.prefsEditor.putString("show_vip_note", "0");
			activity.prefsEditor.commit();
		}
		activity.noteLayout.setVisibility(View.GONE);
	}
}
