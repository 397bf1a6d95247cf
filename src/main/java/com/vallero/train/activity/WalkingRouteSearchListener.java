/*
 * Search callback for the route screen in which only the walking-route result is handled; every
 * other callback is empty. On success it takes the first route of the first plan and reuses or
 * builds a RouteOverlay, cached in the activity under a key made from the route's start and end
 * coordinates. It then replaces the map's overlays with that route plus the location overlay,
 * refreshes the map and animates to the end point.
 */
package com.vallero.train.activity;

import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class WalkingRouteSearchListener implements MKSearchListener {
  final PostionOverlayActivity activity;

  WalkingRouteSearchListener(PostionOverlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGetAddrResult(MKAddrInfo result, int error) {

  }

  @Override
  public void onGetBusDetailResult(MKBusLineResult result, int error) {

  }

  @Override
  public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {

  }

  @Override
  public void onGetPoiDetailSearchResult(int type, int error) {

  }

  @Override
  public void onGetPoiResult(MKPoiResult result, int type, int error) {
  }

  @Override
  public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {

  }

  @Override
  public void onGetSuggestionResult(MKSuggestionResult result, int error) {

  }

  @Override
  public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {

  }

  @Override
  public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {

    // error code 4 is ignored silently
    if (error == 4) {

      return;
    }

    Log.v("marketms", error + "");

    if (error == 0 && res != null) {
      // Only plan 0, route 0 is drawn; any other alternatives are ignored.
      MKRoute route = res.getPlan(0).getRoute(0);

      GeoPoint startPoint = route.getStart();
      GeoPoint endPoint = route.getEnd();

      // Order is start longitude, start latitude, end latitude, end longitude: start (116400000,
      // 39900000) and end lat 39910000, lng 116410000 give
      // "116400000:39900000:39910000:116410000". Any lookup must build the key the same way.
      String key = String.valueOf(startPoint.getLongitudeE6()) + ":"
          + String.valueOf(startPoint.getLatitudeE6()) + ":"
          + String.valueOf(endPoint.getLatitudeE6()) + ":"
          + String.valueOf(endPoint.getLongitudeE6());

      Log.v("marketms", String.valueOf(endPoint.getLongitudeE6()));
      Log.v("marketms", String.valueOf(endPoint.getLatitudeE6()));

      // A cache hit reuses the stored overlay, so a route with the same endpoints is not rebuilt.
      if (activity.routeOverlayCache.containsKey(key)) {
        activity.routeOverlay = (RouteOverlay) activity.routeOverlayCache.get(key);
      } else {

        activity.routeOverlay = new RouteOverlay(activity, activity.mapView);
        activity.routeOverlay.setData(route);

        activity.routeOverlayCache.put(key, activity.routeOverlay);

      }

      // 将路线添加到地图Mapview中

      if (activity.mapView != null) {
        // Clearing first removes any earlier route; the location overlay is then added back so it
        // stays visible.
        activity.mapView.getOverlays().clear();
        activity.mapView.getOverlays().add(activity.routeOverlay);
        activity.mapView.getOverlays().add(activity.myLocationOverlay);
        // 执行刷新使生效
        activity.mapView.refresh();
        // 移动到终点
        activity.mapView.getController().animateTo(res.getEnd().pt);
      }

    } else {
      // Shown for every nonzero error other than 4 and for a null result, not only when the target
      // is far.
      Toast.makeText(activity, "抱歉，终点距离过远，无法规划路线", Toast.LENGTH_SHORT).show();
    }

  }

}
