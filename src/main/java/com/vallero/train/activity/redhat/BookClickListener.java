/*
 * Opens the booking screen on top of the record list when clicked; the list activity is not
 * finished, so it stays beneath on the back stack.
 */
package com.vallero.train.activity.redhat;

import android.content.Intent;
import android.view.View;

class BookClickListener implements View.OnClickListener {
	final RedhatRecordActivity activity;

	BookClickListener(final RedhatRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        Intent intent = new Intent(activity, BookRedHatActivity.class);             
        activity.startActivity(intent);
	}

}
