package com.vallero.train.activity.delay;

import android.view.View;
import android.widget.AdapterView;

/**
 * A watched train's row; asks whether to stop watching it.
 */
class FocusItemClickListener implements AdapterView.OnItemClickListener {
	final MyFocusListActivity activity;

	FocusItemClickListener(final MyFocusListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// position indexes dataList, and the dialog passes it on to cancelFocus.
		activity.showCancelDialog(position);
	}
}
