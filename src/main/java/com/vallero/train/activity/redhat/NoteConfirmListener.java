/*
 * Closes the notice panel on the record list; if the checkbox is ticked it first commits
 * "show_red_note" as "0", which initViews reads to keep the panel hidden later.
 */
package com.vallero.train.activity.redhat;

import android.view.View;

class NoteConfirmListener implements View.OnClickListener {
	final RedhatRecordActivity activity;

	NoteConfirmListener(final RedhatRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.noteCheckBox.isChecked()) {
			activity.prefsEditor.putString("show_red_note", "0");
			activity.prefsEditor.commit();
		}
		activity.noticeLayout.setVisibility(View.GONE);
	}

}
