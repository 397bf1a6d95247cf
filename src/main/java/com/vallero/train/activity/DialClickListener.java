/*
 * Dialog button handler that closes the dialog and opens the phone dialer prefilled with a fixed
 * number, launching it through the MainActivity it was built with.
 */
package com.vallero.train.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialClickListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  DialClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:95105105"));
    // The flag makes the dialer start in a new task instead of being stacked on this activity's
    // task.
    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(phoneIntent);
  }
}
