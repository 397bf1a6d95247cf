/*
 * Shows the agencies from the JSON array in the launching intent's "result" extra as a list. The
 * list appears first without distances and is re-sorted by distance once a location fix arrives.
 * onCreate parses each agency into a row map in the inherited dataList and binds
 * AgencyListAdapter, which reads those rows. It then starts a Baidu LocationClient whose
 * AgencyLocationListener stores currentPoint and posts to DistanceHandler, which rebuilds the rows
 * with distances and refreshes the adapter. The client is stopped again in onDestroy.
 */
package com.vallero.train.activity.agency;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.vallero.train.activity.BaseListActivity;
import com.vallero.train.activity.PostionOverlayActivity;
import com.vallero.train.activity.R;
import com.vallero.train.activity.list.GroupMapItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgencyListActivity extends BaseListActivity {

    private ImageButton backButton;

    /**
     * Row map keys, in the order both parsing loops use them, with index 4 holding the distance;
     * the adapter and the comparator read the same keys as literals, so renaming a key here alone
     * breaks them.
     */
    String[] columnKeys;

    private ListView listView;
    LayoutInflater inflater;
    private LocationClient locationClient = null;

    /**
     * Last location fix, set by AgencyLocationListener before it posts to DistanceHandler; it
     * stays null until the first fix arrives.
     */
    GeoPoint currentPoint;

    BaseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.agency_list);

        listView = this.getListView();

        inflater = LayoutInflater.from(this);

        dataList = new ArrayList<Map<String, Object>>();

        columnKeys = new String[]{"name", "addr", "lat", "lng", "dis"};

        backButton = (ImageButton) this.findViewById(R.id.back);
        backButton.setOnClickListener(new AgencyListBackListener(this));

        locationClient = new LocationClient(this);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setPriority(2);
        option.setProdName("LocationDemo");
        option.setScanSpan(500000);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new AgencyLocationListener(this));

        Intent intent = this.getIntent();

        try {
            resultArray = new JSONArray(intent.getStringExtra("result"));
            initData(resultArray);
            int n = resultArray.length();
            for (int i = 0; i < n; i++) {
                JSONObject agency = resultArray.getJSONObject(i);
                Map<String, Object> row = new HashMap<String, Object>();
                row.put(columnKeys[0], agency.getString("name"));
                row.put(columnKeys[1], agency.getString("addr"));
                row.put(columnKeys[2], agency.getString("lat"));
                row.put(columnKeys[3], agency.getString("lng"));
                // Distance starts empty so the adapter leaves the distance text unset until
                // DistanceHandler fills it in after a fix.
                row.put(columnKeys[4], "");
                this.dataList.add(row);
            }
        } catch (JSONException e) {
            // A parse failure ends the loop; rows added before it stay in the list and are still
            // shown.
            e.printStackTrace();
        }

        adapter = new AgencyListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(
                new GroupMapItemClickListener(this, new PostionOverlayActivity(), 0));
        // Location is started only after the adapter is set, because each fix ends in
        // DistanceHandler calling adapter.notifyDataSetChanged().
        locationClient.start();
        locationClient.requestLocation();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        if (locationClient != null && locationClient.isStarted()) {
            // Nulling the client after stopping keeps a second onDestroy from touching it again.
            locationClient.stop();
            locationClient = null;
        }
    }
}
