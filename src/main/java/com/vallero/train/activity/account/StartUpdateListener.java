/*
 * Handles a dialog button by closing the dialog and committing an editor on the activity's
 * preferences. It then starts NewUpdateService with two intent extras: the download URL given to
 * the constructor and a fixed app name.
 */
package com.vallero.train.activity.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.vallero.train.service.NewUpdateService;

class StartUpdateListener implements DialogInterface.OnClickListener {

	StartUpdateListener(final MyInfoActivity activity, final String downUrl) {
		this.activity = activity;
		this.downUrl = downUrl;
	}

	@Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            this.activity.prefs.edit().commit();
            final Intent intent = new Intent(this.activity, NewUpdateService.class);
            intent.putExtra("downUrl", this.downUrl);
            intent.putExtra("appName", "铁定行");
            this.activity.startService(intent);
        }

	final MyInfoActivity activity;

	private final String downUrl;
}
