/*
 * Plain stand-in for the Baidu map/location SDK: the renderer, the location device and the
 * routing service are not rebuilt; only the members the app calls are here.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** A route: only its two ends. */
public class MKRoute {
  private final GeoPoint start;
  private final GeoPoint end;

  MKRoute(GeoPoint start, GeoPoint end) {
    this.start = start;
    this.end = end;
  }

  public GeoPoint getStart() {
    return start;
  }

  public GeoPoint getEnd() {
    return end;
  }
}
