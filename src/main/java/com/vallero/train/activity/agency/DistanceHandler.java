/*
 * Recomputes the agency rows of AgencyListActivity once a location is known. Each agency in
 * resultArray becomes a row again, now with its straight-line distance from currentPoint. The rows
 * are sorted nearest first with DistanceComparator, and the adapter is refreshed.
 * AgencyLocationListener creates one of these handlers for each fix and sends it an empty message
 * after setting currentPoint.
 */
package com.vallero.train.activity.agency;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

class DistanceHandler extends Handler {

    final AgencyListActivity activity;

    /**
     * The implicit no-argument Handler constructor binds to the looper of the thread that creates
     * the handler.
     */
    DistanceHandler(AgencyListActivity activity) {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The list is emptied first, so any failure mid-loop leaves only the rows added so far,
        // and the view is refreshed to show them.
        activity.dataList.clear();
        try {
            int n = activity.resultArray.length();
            for (int i = 0; i < n; i++) {
                JSONObject agency = activity.resultArray.getJSONObject(i);
                Map<String, Object> row = new HashMap<String, Object>();
                row.put(activity.columnKeys[0], agency.getString("name"));
                row.put(activity.columnKeys[1], agency.getString("addr"));
                row.put(activity.columnKeys[2], agency.getString("lat"));
                row.put(activity.columnKeys[3], agency.getString("lng"));
                // 计算两点距离
                GeoPoint point = new GeoPoint(
                        (int) (Double.parseDouble(agency.getString("lat")) * 1e6),
                        (int) (Double.parseDouble(agency.getString("lng")) * 1e6));
                // The distance is treated as metres: dividing by 1000 gives km, and "###.0" keeps
                // one decimal, so 12345 m becomes "12.3" and 300 m becomes ".3".
                Double distance = DistanceUtil.getDistance(
                        activity.currentPoint, point);
                DecimalFormat df = new DecimalFormat("###.0",
                        DecimalFormatSymbols.getInstance(Locale.US));
                Double kilometres = distance / 1000;
                String distanceText = df.format(kilometres);
                row.put(activity.columnKeys[4], distanceText);
                activity.dataList.add(row);
            }
            // Sorting sits inside the try, so a failure in the loop skips it and the rows kept
            // stay in input order.
            Collections.sort(activity.dataList, new DistanceComparator(this));
        } catch (Exception e) {

        }
        activity.adapter.notifyDataSetChanged();
    }
}
