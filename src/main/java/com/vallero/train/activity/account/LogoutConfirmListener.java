/*
 * Positive-button handler of the logout confirmation dialog: it dismisses the dialog first, then
 * runs the activity's logout.
 */
package com.vallero.train.activity.account;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener{
	final MyInfoActivity activity;
	LogoutConfirmListener(MyInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.logout();
	}
	
}
