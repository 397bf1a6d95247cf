/*
 * Plain stand-in for the Baidu map/location SDK: the renderer, the location device and the
 * routing service are not rebuilt; only the members the app calls are here.
 */
package com.baidu.location;

import android.location.Location;

/** A fix, read from the host's own android.location.Location. */
public class BDLocation {
  private final Location location;

  BDLocation(Location location) {
    this.location = location;
  }

  public double getLatitude() {
    return location.getLatitude();
  }

  public double getLongitude() {
    return location.getLongitude();
  }

  public float getRadius() {
    return location.getAccuracy();
  }

  public float getDerect() {
    return location.getBearing();
  }
}
