/*
 * Popup click callback that only writes a verbose log entry; the clicked index and the activity go
 * unused.
 */
package com.vallero.train.activity;

import android.util.Log;

import com.baidu.mapapi.map.PopupClickListener;

class PopupClickAdapter implements PopupClickListener {
  final PostionOverlayActivity activity;

  PopupClickAdapter(PostionOverlayActivity activity) {
    this.activity = activity;
  }

  public void onClickedPopup(int index) {
    Log.v("click", "clickapoapo");
  }

}
