/*
 * Receives location fixes and pushes them into PostionOverlayActivity's shared fields. A fix equal
 * to the previous one is skipped; otherwise the overlay is refreshed, the map recentres on the
 * first fix or on request, and a walking route search to the stored target starts. The activity's
 * lastLatitude and lastLongitude hold the previous fix, with Double.MAX_VALUE meaning none yet.
 */
package com.vallero.train.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class LocationListener implements BDLocationListener {
  final PostionOverlayActivity activity;

  public LocationListener(PostionOverlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceiveLocation(BDLocation location) {
    if (location == null)
      return;
    activity.locationData.latitude = location.getLatitude();
    activity.locationData.longitude = location.getLongitude();

    boolean needReLocation = true;
    // With no earlier fix, the new one is recorded and needReLocation stays true, so it is always
    // processed.
    if (activity.lastLongitude != Double.MAX_VALUE && activity.lastLatitude != Double.MAX_VALUE) {
      if (activity.lastLongitude == activity.locationData.longitude
          && activity.lastLatitude == activity.locationData.latitude) {
        needReLocation = false;
      } else {
        activity.lastLongitude = activity.locationData.longitude;
        activity.lastLatitude = activity.locationData.latitude;
      }
    } else {
      activity.lastLongitude = activity.locationData.longitude;
      activity.lastLatitude = activity.locationData.latitude;
    }

    if (needReLocation) {

      activity.locationData.accuracy = location.getRadius();
      activity.locationData.direction = location.getDerect();
      activity.myLocationOverlay.setData(activity.locationData);
      activity.mapView.refresh();

      if (activity.animateRequested || activity.firstLocation) {

        // GeoPoint takes integer microdegrees: latitude 39.915 becomes 39915000.
        activity.mapController.animateTo(new GeoPoint((int) (activity.locationData.latitude * 1e6),
            (int) (activity.locationData.longitude * 1e6)));
        activity.animateRequested = false;
        activity.myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
      }

      // Cleared after the first processed fix, so later fixes recentre only when animateRequested
      // is set.
      activity.firstLocation = false;

      // Arguments go longitude first, then latitude.
      activity.searchRoute(activity.targetLongitude, activity.targetLatitude);
    }
  }

  @Override
  public void onReceivePoi(BDLocation poiLocation) {
  }

}
