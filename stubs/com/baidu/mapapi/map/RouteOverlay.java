/*
 * Plain stand-in for the Baidu map/location SDK: the renderer, the location device and the
 * routing service are not rebuilt; only the members the app calls are here.
 */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {
  public RouteOverlay(Activity activity, MapView mapView) {
  }

  /**
   * Draws nothing here; Baidu's overlay draws the route.
   */
  public void setData(MKRoute route) {
  }
}
