/*
 * Click listener for the notice's back button; it finishes the HeadsUpActivity it was built with.
 */
package com.vallero.train.activity;

import android.view.View;

class HeadsUpBackListener implements View.OnClickListener {
  final HeadsUpActivity activity;

  HeadsUpBackListener(HeadsUpActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
