/*
 * Click handler that closes the MyPopulizerActivity it was built with by calling finish on it.
 */
package com.vallero.train.activity.account;

import android.view.View;

class PopulizerCloseListener implements View.OnClickListener {
	PopulizerCloseListener(final MyPopulizerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		this.activity.finish();
	}

	final MyPopulizerActivity activity;
}
