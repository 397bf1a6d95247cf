/*
 * Plain stand-in for the Baidu map/location SDK: the renderer, the location device and the
 * routing service are not rebuilt; only the members the app calls are here.
 */
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** Great-circle distance in metres (haversine on the mean earth radius). */
public class DistanceUtil {
  private static final double EARTH_RADIUS = 6371008.8;

  public static double getDistance(GeoPoint a, GeoPoint b) {
    double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6);
    double lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
    double dLat = lat2 - lat1;
    double dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
    double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
    return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
  }
}
