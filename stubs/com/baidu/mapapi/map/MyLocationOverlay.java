/*
 * Plain stand-in for the Baidu map/location SDK: the renderer, the location device and the
 * routing service are not rebuilt; only the members the app calls are here.
 */
package com.baidu.mapapi.map;

/** My position on the map; once it has one, MapView hands a tap on the map to dispatchTap(). */
public class MyLocationOverlay extends Overlay {
  public enum LocationMode {
    FOLLOWING
  }

  LocationData data;

  public MyLocationOverlay(MapView mapView) {
  }

  public void setData(LocationData data) {
    this.data = data;
  }

  /**
   * Ignored here; Baidu's overlay applies the mode.
   */
  public void setLocationMode(LocationMode mode) {
  }

  protected boolean dispatchTap() {
    return false;
  }
}
