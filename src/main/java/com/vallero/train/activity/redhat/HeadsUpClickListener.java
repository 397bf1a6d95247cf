/*
 * Opens the notice screen from the booking screen, passing the extra "type" set to "red"; the
 * booking screen is not finished and stays beneath it.
 */
package com.vallero.train.activity.redhat;

import android.content.Intent;
import android.view.View;

import com.vallero.train.activity.HeadsUpActivity;

class HeadsUpClickListener implements View.OnClickListener {
	final BookRedHatActivity activity;

	HeadsUpClickListener(final BookRedHatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent headsUpIntent = new Intent(this.activity,
				HeadsUpActivity.class);
		headsUpIntent.putExtra("type", "red");
		this.activity.startActivity(headsUpIntent);
	}

}
