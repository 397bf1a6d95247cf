/*
 * Map overlay of marker items whose tap handlers only print the tapped item's index and pass map
 * taps on to the base class.
 */
package com.vallero.train.baidumap;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MarkerOverlay extends ItemizedOverlay {
	public MarkerOverlay(Drawable marker, MapView mapView) {
		super(marker, mapView);
	}

	@Override
	protected boolean onTap(int index) {
		// 在此处理item点击事件
		System.out.println("item onTap: " + index);
		return true;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		// 在此处理MapView的点击事件
		super.onTap(point, mapView);
		// Whatever super.onTap returns is dropped, so a map tap is always reported as not
		// consumed.
		return false;
	}
	
}
