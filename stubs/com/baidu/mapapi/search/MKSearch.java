/*
 * Plain stand-in for the Baidu map/location SDK: the renderer, the location device and the
 * routing service are not rebuilt; only the members the app calls are here.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;

/** Routing: a walking search answers on the main thread with a route straight from start to end. */
public class MKSearch {
  private MKSearchListener listener;

  public boolean init(BMapManager manager, MKSearchListener listener) {
    this.listener = listener;
    return true;
  }

  public int walkingSearch(String startCity, final MKPlanNode start, String endCity,
      final MKPlanNode end) {
    final MKSearchListener target = listener;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        target.onGetWalkingRouteResult(new MKWalkingRouteResult(start, end), 0);
      }
    });
    return 0;
  }
}
