/*
 * Dialog button handler that dismisses the dialog and starts NewUpdateService, passing the
 * download URL given at construction and a fixed app name as intent extras.
 */
package com.vallero.train.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.vallero.train.service.NewUpdateService;

class DownloadClickListener implements DialogInterface.OnClickListener {
  final MainActivity activity;
  /**
   * Captured when the dialog is built and handed to the service unchanged.
   */
  private final String downUrl;

  DownloadClickListener(MainActivity activity, String downUrl) {
    this.activity = activity;
    this.downUrl = downUrl;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    Intent intent = new Intent(activity, NewUpdateService.class);
    intent.putExtra("downUrl", downUrl);
    intent.putExtra("appName", "铁定行");
    activity.startService(intent);
  }
}
