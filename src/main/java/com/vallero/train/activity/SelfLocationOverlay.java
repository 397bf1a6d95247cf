/*
 * My-location overlay that, when tapped, shows a popup labelled with a fixed text at the position
 * held in the activity's locationData.
 */
package com.vallero.train.activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.vallero.train.baidumap.ViewBitmapUtil;

public class SelfLocationOverlay extends MyLocationOverlay {
  final PostionOverlayActivity activity;

  public SelfLocationOverlay(PostionOverlayActivity activity, MapView mapView) {
    super(mapView);
    this.activity = activity;
  }

  @Override
  protected boolean dispatchTap() {

    activity.popupText.setBackgroundResource(R.drawable.popup);
    activity.popupText.setText("我的位置");
    // The popup TextView is rendered to a bitmap first, and the stored degrees are converted to
    // integer microdegrees for the GeoPoint.
    activity.popupOverlay.showPopup(ViewBitmapUtil.getBitmapFromView(activity.popupText),
        new GeoPoint((int) (activity.locationData.latitude * 1E6),
            (int) (activity.locationData.longitude * 1E6)), 8);

    // Returning true marks the tap as handled.
    return true;
  }
}
