package com.vallero.train.activity.delay;

import android.view.View;

/**
 * Closes the delay notice and can keep it hidden for good.
 */
class ConfirmClickListener implements View.OnClickListener {
	final DelayTabActivity activity;

	ConfirmClickListener(final DelayTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// show_delay_note is stored as "0" only when the box is ticked; unticked, the notice hides
		// just this time.
		if (activity.noteCheckBox.isChecked()) {
			activity.editor.putString("show_delay_note", "0");
			activity.editor.commit();
		}
		activity.needToKnowLayout.setVisibility(View.GONE);
	}

}
