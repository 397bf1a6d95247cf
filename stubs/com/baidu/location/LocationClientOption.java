/*
 * Plain stand-in for the Baidu map/location SDK: the renderer, the location device and the
 * routing service are not rebuilt; only the members the app calls are here.
 */
package com.baidu.location;

/** The options of a real locating engine; the host's last known location needs none of them. */
public class LocationClientOption {
  public void setOpenGps(boolean openGps) {
  }

  public void setCoorType(String coorType) {
  }

  public void setPriority(int priority) {
  }

  public void setProdName(String prodName) {
  }

  public void setScanSpan(int scanSpan) {
  }
}
