/*
 * Handler that treats every message the same, whatever its content: it opens MainActivity and
 * finishes IndexActivity.
 */
package com.vallero.train.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class IndexHandler extends Handler {
  final IndexActivity activity;

  IndexHandler(IndexActivity activity) {
    this.activity = activity;
  }

  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    Intent intent = new Intent(activity, MainActivity.class);
    activity.startActivity(intent);
    // Finishing drops the index screen from the back stack, so back from MainActivity does not
    // return to it.
    activity.finish();
  }
}
