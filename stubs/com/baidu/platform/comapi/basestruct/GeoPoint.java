/*
 * Plain stand-in for the Baidu map/location SDK: the renderer, the location device and the
 * routing service are not rebuilt; only the members the app calls are here.
 */
package com.baidu.platform.comapi.basestruct;

/** A point in microdegrees. */
public class GeoPoint {
  private final int latitudeE6;
  private final int longitudeE6;

  public GeoPoint(int latitudeE6, int longitudeE6) {
    this.latitudeE6 = latitudeE6;
    this.longitudeE6 = longitudeE6;
  }

  public int getLatitudeE6() {
    return latitudeE6;
  }

  public int getLongitudeE6() {
    return longitudeE6;
  }
}
