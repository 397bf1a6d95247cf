/*
 * Dialog button handler that only dismisses the dialog; the stored MainActivity reference is never
 * read here.
 */
package com.vallero.train.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  DismissClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
