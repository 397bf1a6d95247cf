/*
 * Plain stand-in for the Baidu map/location SDK: the renderer, the location device and the
 * routing service are not rebuilt; only the members the app calls are here.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/** Markers; MapView hands a tap on the map to onTap(index) of each item. */
public class ItemizedOverlay extends Overlay {
  final List<OverlayItem> items = new ArrayList<OverlayItem>();

  /**
   * The marker is ignored here; Baidu's overlay draws it for each item.
   */
  public ItemizedOverlay(Drawable marker, MapView mapView) {
  }

  public void addItem(OverlayItem item) {
    items.add(item);
  }

  protected boolean onTap(int index) {
    return false;
  }

  public boolean onTap(GeoPoint point, MapView mapView) {
    return false;
  }
}
