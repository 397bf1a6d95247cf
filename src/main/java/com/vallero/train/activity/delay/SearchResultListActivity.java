/*
 * Shows the delay results for one station as a list. initViews reads station, date, type and the
 * raw JSON array from the launching intent, parseResults turns each array element into a row map
 * keyed by columnKeys, and ResultListAdapter displays those maps. Rows stay index-aligned with
 * resultArray, and onItemClick relies on that to open SearchResultActivity for the tapped train.
 * queryTrains sends a new queryTrainLate request for the same station and type through ApiClient,
 * with QueryTrainHandler receiving the reply.
 */
package com.vallero.train.activity.delay;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallero.train.activity.BaseListActivity;
import com.vallero.train.activity.R;
import com.vallero.train.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 晚点列表界面类
 */
public class SearchResultListActivity extends BaseListActivity implements
		AdapterView.OnItemClickListener {
	LayoutInflater inflater;

	private TextView stationView;
	private TextView dateView;
	private ImageButton backButton;
	private Button refreshButton;
	private ListView listView;
	private String dataJson;

	/**
	 * Search direction from the intent: "0" makes parseResults use each row's arrival fields (DW,
	 * DS, Tddd), and "1" its departure fields (FW, FS, Tdcf).
	 */
	String type;
	/**
	 * Parsed copy of the data extra. onItemClick indexes it by list position, so it must hold the
	 * same elements in the same order as items.
	 */
	JSONArray resultArray;
	private String station;

	Resources resources;

	/**
	 * Must run after setContentView because every findViewById reads that layout. It must also
	 * read the intent extras before parseResults, which depends on type and dataJson.
	 */
	private void initViews() {
		resources = this.getBaseContext().getResources();
		stationView = (TextView) findViewById(R.id.station);
		dateView = (TextView) findViewById(R.id.date);

		backButton = (ImageButton) findViewById(R.id.back);
		refreshButton = (Button) findViewById(R.id.refresh);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		Intent intent = getIntent();
		station = intent.getStringExtra("station");
		stationView.setText(station);
		dateView.setText(intent.getStringExtra("date"));
		type = intent.getStringExtra("type");
		dataJson = intent.getStringExtra("data");
		inflater = LayoutInflater.from(this);
		listView = getListView();
		// parseResults fills indexes 0 to 4 (state code, train, plan time, expected time, status
		// text) and never sets index 5, "searchType".
		columnKeys = new String[] { "state", "train", "planTime", "realTime",
				"lateInfo", "searchType" };

		items = new ArrayList<HashMap<String, String>>();
		// items must exist before parseResults fills it, and must be filled before the adapter is
		// built over it.
		parseResults();
		adapter = new ResultListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 晚点信息
	 */
	final void parseResults() {
		try {
			// A malformed data extra throws here and goes to the catch, leaving items empty and
			// the list blank.
			resultArray = new JSONArray(dataJson);
			if (resultArray != null) {
				int len = resultArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject row = resultArray.getJSONObject(i);
					// Rows whose messageCode is not "200060" skip all field reads and still add an
					// empty map below.
					String messageCode = row.getString("messageCode");

					HashMap<String, String> map = new HashMap<String, String>();
					if (messageCode.equals("200060")) {

						// Arrival searches drop rows whose Zdlx is "0". Such a row falls through
						// to the departure test, fails it because type is "0", and becomes an
						// empty map.
						if (type.equals("0")
								&& !row.getString("Zdlx").equals("0")) {
							String train = row.getString("ZCC");
							String expectedArriveTime = row.getString("DS");
							String arriveDetailStatus = row.getString("DW");
							String expectedSetoffTime = row.getString("FS");
							String setoffDetailStatus = row.getString("FW");
							String arrivePlanTime = row.getString("Tddd");
							String setoffPlanTime = row.getString("Tdcf");
							map.put(columnKeys[1], train);
							// Inside this branch type is "0", so only this arrival block fills the
							// map and the departure block below does nothing.
							if (type.equals("0")) {
								// The first two characters of the status choose the state code: 晚点
								// (late) gives "2", 提前 (early) "0", and 正点 (on time) "1". Any
								// other prefix leaves state unset, and a status shorter than two
								// characters throws into the catch.
								if (arriveDetailStatus.substring(0, 2).equals(
										"晚点")) {
									map.put(columnKeys[0], "2");
								} else if (arriveDetailStatus.substring(0, 2)
										.equals("提前")) {
									map.put(columnKeys[0], "0");
								} else if (arriveDetailStatus.substring(0, 2)
										.equals("正点")) {
									map.put(columnKeys[0], "1");
								}
								// 计划时间
								// Only the last five characters are kept, e.g. a value ending in
								// "14:35" shows as "计划时间：14:35"; values shorter than five
								// characters throw.
								map.put(columnKeys[2], "计划时间："
										+ arrivePlanTime.substring(arrivePlanTime.length() - 5));
								// 实际时间
								map.put(columnKeys[3], "预计时间："
										+ expectedArriveTime.substring(expectedArriveTime.length() - 5));
								map.put(columnKeys[4], arriveDetailStatus);
							}
							if (type.equals("1")) {
								if (setoffDetailStatus.substring(0, 2).equals(
										"晚点")) {
									map.put(columnKeys[0], "2");
								} else if (setoffDetailStatus.substring(0, 2)
										.equals("提前")) {
									map.put(columnKeys[0], "0");
								} else if (setoffDetailStatus.substring(0, 2)
										.equals("正点")) {
									map.put(columnKeys[0], "1");
								}
								// 计划时间
								map.put(columnKeys[2], "计划时间："
										+ setoffPlanTime.substring(setoffPlanTime.length() - 5));
								// 实际时间
								map.put(columnKeys[3], "预计时间："
										+ expectedSetoffTime.substring(expectedSetoffTime.length() - 5));
								map.put(columnKeys[4], setoffDetailStatus);
							}
						} else if (type.equals("1")
								&& !row.getString("Zdlx").equals("2")) {
							{
								String train = row.getString("ZCC");
								String expectedArriveTime = row.getString("DS");
								String arriveDetailStatus = row.getString("DW");
								String expectedSetoffTime = row.getString("FS");
								String setoffDetailStatus = row.getString("FW");
								String arrivePlanTime = row.getString("Tddd");
								String setoffPlanTime = row.getString("Tdcf");
								map.put(columnKeys[1], train);
								if (type.equals("0")) {
									if (arriveDetailStatus.substring(0, 2)
											.equals("晚点")) {
										map.put(columnKeys[0], "2");
									} else if (arriveDetailStatus.substring(0,
											2).equals("提前")) {
										map.put(columnKeys[0], "0");
									} else if (arriveDetailStatus.substring(0,
											2).equals("正点")) {
										map.put(columnKeys[0], "1");
									}
									// 计划时间
									map.put(columnKeys[2], "计划时间："
											+ arrivePlanTime.substring(arrivePlanTime.length() - 5));
									// 实际时间
									map.put(columnKeys[3], "预计时间："
											+ expectedArriveTime.substring(expectedArriveTime.length() - 5));
									map.put(columnKeys[4], arriveDetailStatus);
								}
								if (type.equals("1")) {
									if (setoffDetailStatus.substring(0, 2)
											.equals("晚点")) {
										map.put(columnKeys[0], "2");
									} else if (setoffDetailStatus.substring(0,
											2).equals("提前")) {
										map.put(columnKeys[0], "0");
									} else if (setoffDetailStatus.substring(0,
											2).equals("正点")) {
										map.put(columnKeys[0], "1");
									}
									// 计划时间
									map.put(columnKeys[2], "计划时间："
											+ setoffPlanTime.substring(setoffPlanTime.length() - 5));
									// 实际时间
									map.put(columnKeys[3], "预计时间："
											+ expectedSetoffTime.substring(expectedSetoffTime.length() - 5));
									map.put(columnKeys[4], setoffDetailStatus);
								}
							}
						}
					}
					// Each element that parses without error adds exactly one map, even an empty
					// one, so list position i matches resultArray element i.
					items.add(map);
				}
			}
		} catch (Exception e) {
			// An exception stops parsing at the failing element. Maps added before it stay in
			// items, so the list shows only those rows.
			Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * 查询车次
	 * */
	final void queryTrains() {
		progressDialog.show();
		Looper looper = Looper.myLooper();
		QueryTrainHandler handler = new QueryTrainHandler(this, looper, this);
		ApiClient apiClient = new ApiClient(handler);

		HashMap<String, Object> paraMap = new HashMap<String, Object>();
		paraMap.put("station", station);
		paraMap.put("type", type);

		// params is an empty JSON array string, the same shape the station screen sends with its
		// queryTrainLate request.
		paraMap.put("params", new JSONArray().toString());

		Log.d("", paraMap.toString());
		apiClient.request("queryTrainLate", paraMap);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delay_search_result_list);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		try {
			Intent it = new Intent(this, SearchResultActivity.class);
			it.putExtra("result", resultArray.getJSONObject(position).toString());
			it.putExtra("group", resultArray.getJSONObject(position).toString());
			it.putExtra("station", station);
			it.putExtra("type", type);
			it.putExtra("train", resultArray.getJSONObject(position).getString("ZCC"));
			this.startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
		}

	}

}
