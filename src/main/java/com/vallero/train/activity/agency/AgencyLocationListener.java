/*
 * Receives Baidu location fixes for AgencyListActivity, stores each as its currentPoint and asks a
 * new DistanceHandler to recompute and re-sort the agency distances.
 */
package com.vallero.train.activity.agency;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class AgencyLocationListener implements BDLocationListener {

    final AgencyListActivity activity;

    AgencyLocationListener(AgencyListActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored, keeping the previous point and distances.
        if (location == null)
            return;
        // GeoPoint takes integer microdegrees, so 26.5 degrees becomes 26500000.
        activity.currentPoint = new GeoPoint(
                (int) (location.getLatitude() * 1e6),
                (int) (location.getLongitude() * 1e6));

        new DistanceHandler(activity).sendEmptyMessage(0);

    }

    /**
     * POI results are not used.
     */
    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }
}
