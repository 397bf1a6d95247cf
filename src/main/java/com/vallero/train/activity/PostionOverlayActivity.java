/*
 * Reads a target longitude and latitude from the intent, marks that point and centres the map on
 * it. It then adds a self-location overlay and starts a location client with GPS on and bd09ll
 * coordinates. Location updates go to LocationListener, and walking-route results from MKSearch go
 * to WalkingRouteSearchListener; both are built with this activity. searchRoute takes its start
 * point from locationData, which this class itself never writes. onDestroy stops the location
 * client that onCreate started.
 */
package com.vallero.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.vallero.train.baidumap.MapApplication;
import com.vallero.train.baidumap.MarkerOverlay;

import java.util.HashMap;
import java.util.Map;

// 代售点地图：标出代售点，显示我的位置，规划步行路线
public class PostionOverlayActivity extends Activity {

  LocationData locationData = new LocationData();
  /**
   * Starts at Double.MAX_VALUE, a value no real coordinate can take.
   */
  double lastLongitude = Double.MAX_VALUE;
  double lastLatitude = Double.MAX_VALUE;
  boolean firstLocation = true;
  boolean animateRequested = false;

  MapView mapView;
  MapController mapController;
  SelfLocationOverlay myLocationOverlay;
  TextView popupText;
  PopupOverlay popupOverlay;
  Map routeOverlayCache = new HashMap();
  RouteOverlay routeOverlay;

  double targetLongitude;
  double targetLatitude;

  private LocationClient locationClient;
  private MKSearch search;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.map_view);

    Intent intent = getIntent();
    // A missing extra yields 0, so the marker is then placed at 0,0.
    targetLongitude = intent.getDoubleExtra("longitude", 0);
    targetLatitude = intent.getDoubleExtra("latitude", 0);

    ImageButton backButton = (ImageButton) findViewById(R.id.back);
    backButton.setOnClickListener(new FinishClickListener(this));

    mapView = (MapView) findViewById(R.id.map_view);
    mapController = mapView.getController();

    // GeoPoint takes integer microdegrees with latitude first: 39.9 becomes 39900000, and the int
    // cast truncates toward zero.
    GeoPoint target = new GeoPoint((int) (targetLatitude * 1e6), (int) (targetLongitude * 1e6));
    MarkerOverlay markerOverlay =
        new MarkerOverlay(getResources().getDrawable(R.drawable.image), mapView);
    markerOverlay.addItem(new OverlayItem(target, "", ""));
    mapView.getOverlays().add(markerOverlay);
    mapController.animateTo(target);

    myLocationOverlay = new SelfLocationOverlay(this, mapView);
    mapView.getOverlays().add(myLocationOverlay);

    popupText = (TextView) findViewById(R.id.popup);
    popupOverlay = new PopupOverlay(mapView, new PopupClickAdapter(this));

    search = new MKSearch();
    search.init(MapApplication.getInstance().getMapManager(), new WalkingRouteSearchListener(this));

    locationClient = new LocationClient(this);
    LocationClientOption option = new LocationClientOption();
    option.setOpenGps(true);
    option.setCoorType("bd09ll");
    locationClient.setLocOption(option);
    locationClient.registerLocationListener(new LocationListener(this));
    locationClient.start();
  }

  // 从当前位置到 (longitude, latitude) 的步行路线
  void searchRoute(double longitude, double latitude) {
    MKPlanNode start = new MKPlanNode();
    // Same microdegree conversion, latitude first, applied to whatever locationData currently
    // holds.
    start.pt = new GeoPoint((int) (locationData.latitude * 1e6), (int) (locationData.longitude * 1e6));
    MKPlanNode end = new MKPlanNode();
    end.pt = new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6));
    // The null city arguments mean both ends are given by point only. The result arrives later
    // through the listener passed to search.init.
    search.walkingSearch(null, start, null, end);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the client that onCreate started, so it does not keep running after the screen is
    // gone.
    locationClient.stop();
  }
}
