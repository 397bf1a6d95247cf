/*
 * View click handler that closes the PostionOverlayActivity it was built with by calling its
 * finish().
 */
package com.vallero.train.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
  final PostionOverlayActivity activity;

  FinishClickListener(PostionOverlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
