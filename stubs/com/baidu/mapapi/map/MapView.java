/*
 * Plain stand-in for the Baidu map/location SDK: the renderer, the location device and the
 * routing service are not rebuilt; only the members the app calls are here.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: a plain View that draws nothing. A click on it is a tap on the map, handed to its
 * overlays: MyLocationOverlay.dispatchTap() (when it has a position) and ItemizedOverlay.onTap(index)
 * of each item.
 */
public class MapView extends View {
  private final MapController controller = new MapController();
  private final List<Overlay> overlays = new ArrayList<Overlay>();

  public MapView(Context context) {
    super(context);
    setClickable(true);
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClickable(true);
  }

  public MapController getController() {
    return controller;
  }

  public List<Overlay> getOverlays() {
    return overlays;
  }

  public void refresh() {
    invalidate();
  }

  /**
   * Baidu's map gets taps from touches; here only performClick() reaches the overlays.
   */
  @Override
  public boolean performClick() {
    boolean handled = super.performClick();
    for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
      if (overlay instanceof MyLocationOverlay && ((MyLocationOverlay) overlay).data != null) {
        handled |= ((MyLocationOverlay) overlay).dispatchTap();
      } else if (overlay instanceof ItemizedOverlay) {
        ItemizedOverlay itemized = (ItemizedOverlay) overlay;
        for (int i = 0; i < itemized.items.size(); i++) {
          handled |= itemized.onTap(i);
        }
      }
    }
    return handled;
  }
}
