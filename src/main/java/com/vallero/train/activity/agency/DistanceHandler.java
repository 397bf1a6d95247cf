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

/**
 * Rebuilds every row with a distance from currentPoint and sorts the list nearest first.
 */
class DistanceHandler extends Handler {

    final AgencyListActivity activity;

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
            for (int e = 0; e < n; e++) {
                JSONObject o = activity.resultArray.getJSONObject(e);
                Map<String, Object> result = new HashMap<String, Object>();
                result.put(activity.columnKeys[0], o.getString("name"));
                result.put(activity.columnKeys[1], o.getString("addr"));
                result.put(activity.columnKeys[2], o.getString("lat"));
                result.put(activity.columnKeys[3], o.getString("lng"));
                // 计算两点距离
                GeoPoint point = new GeoPoint(
                        (int) (Double.parseDouble(o.getString("lat")) * 1e6),
                        (int) (Double.parseDouble(o.getString("lng")) * 1e6));
                // Distance comes back in metres; divided by 1000 and formatted to one decimal,
                // 1534 m becomes "1.5".
                Double distance = DistanceUtil.getDistance(
                        activity.currentPoint, point);
                DecimalFormat df = new DecimalFormat("###.0",
                        DecimalFormatSymbols.getInstance(Locale.US));
                Double d2 = distance / 1000;
                String result_2 = df.format(d2);
                result.put(activity.columnKeys[4], result_2);
                activity.dataList.add(result);
            }
            Collections.sort(activity.dataList, new DistanceComparator(this));
        } catch (Exception exe) {

        }
        activity.adapter.notifyDataSetChanged();
    }
}
