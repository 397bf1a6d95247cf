/*
 * Plain stand-in for the Baidu map/location SDK: the renderer, the location device and the
 * routing service are not rebuilt; only the members the app calls are here.
 */
package com.baidu.mapapi.search;

public interface MKSearchListener {
  void onGetAddrResult(MKAddrInfo result, int error);

  void onGetBusDetailResult(MKBusLineResult result, int error);

  void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

  void onGetPoiDetailSearchResult(int type, int error);

  void onGetPoiResult(MKPoiResult result, int type, int error);

  void onGetShareUrlResult(MKShareUrlResult result, int type, int error);

  void onGetSuggestionResult(MKSuggestionResult result, int error);

  void onGetTransitRouteResult(MKTransitRouteResult result, int error);

  void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);
}
