/*
 * Plain stand-in for the Baidu map/location SDK: the renderer, the location device and the
 * routing service are not rebuilt; only the members the app calls are here.
 */
package com.baidu.mapapi;

import android.content.Context;

/** The SDK engine: there is no key to check and no network state to report. */
public class BMapManager {
  public BMapManager(Context context) {
  }

  /**
   * Always true here and the listener is never called; Baidu's manager reports permission and
   * network state through it.
   */
  public boolean init(MKGeneralListener listener) {
    return true;
  }
}
