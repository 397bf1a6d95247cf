/*
 * Plain stand-in for the Baidu map/location SDK: the renderer, the location device and the
 * routing service are not rebuilt; only the members the app calls are here.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Locating: start() and requestLocation() deliver, on the main thread, the host LocationManager's
 * last known location (GPS, else network) to the registered listeners; no fix, no delivery.
 */
public class LocationClient {
  private final Context context;
  private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private boolean started;

  public LocationClient(Context context) {
    this.context = context;
  }

  /**
   * The option is ignored here; Baidu's client applies it, such as its scan span.
   */
  public void setLocOption(LocationClientOption option) {
  }

  public void registerLocationListener(BDLocationListener listener) {
    listeners.add(listener);
  }

  public void start() {
    started = true;
    requestLocation();
  }

  public void stop() {
    started = false;
  }

  public boolean isStarted() {
    return started;
  }

  public int requestLocation() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        Location fix = lastKnownLocation();
        if (!started || fix == null) {
          return;
        }
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
          listener.onReceiveLocation(new BDLocation(fix));
        }
      }
    });
    return 0;
  }

  private Location lastKnownLocation() {
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    try {
      Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
      return fix != null ? fix : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    } catch (SecurityException e) {
      return null;
    }
  }
}
