/*
 * Lets the user look up train delays by train number and station. At creation it wires the views
 * and fills the station drop-down from JSON cached in preferences under "stationArray". If that
 * key or "trainArray" is absent, it asks the server for the station list through ApiClient, with a
 * StationListHandler bound to this activity. queryDelay sends a "queryTrainLate" request only for
 * stations already in stationNames, so that list must be loaded first. No method here assigns qcc,
 * type or station, so they must be set before queryDelay runs.
 */
package com.vallero.train.activity.delay;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.vallero.train.activity.BaseActivity;
import com.vallero.train.activity.R;
import com.vallero.train.net.ApiClient;
import com.vallero.train.app.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DelaySearchActivity extends BaseActivity {
	private SharedPreferences preferences = AppContext.getInstance().getPreferences();

	/**
	 * Read through the same AppContext call as preferences.
	 */
	private SharedPreferences settings = AppContext.getInstance().getPreferences();

	AutoCompleteTextView startStationInput;
	AutoCompleteTextView trainNumberInput;
	RadioButton startRadio;
	RadioButton arriveRadio;

	/**
	 * Field initializers run before onCreate, so AppContext must already hold its preferences when
	 * this activity is constructed.
	 */
	SharedPreferences.Editor editor = preferences.edit();

	/**
	 * Binds each map in searchItems to a three-line row, mapping "brandSearchText" to searchText
	 * and "brandName" to brandName.
	 */
	SimpleAdapter stationAdapter;
	
	private Button needKnowButton;
	
	private ImageButton submitButton;

	//存放车站下拉建议
	ArrayList searchItems = new ArrayList();
	//存放车站名
	ArrayList stationNames = new ArrayList();


	String qcc;
	String type;
	String station;

	private List trainList = new ArrayList();

	
	/**
	 * Each suggestion is a map whose two keys must match the from-keys given to stationAdapter, or
	 * the row shows blank text.
	 */
	private void addSearchItem(String search, String name) {
		HashMap map = new HashMap();
		map.put("brandSearchText", search);
		map.put("brandName", name);
		searchItems.add(map);
	}
	
	final void clearStation(String station) {

	}
	
	private void initViews() {
		startRadio = (RadioButton) findViewById(R.id.radio_start);
		arriveRadio = (RadioButton) findViewById(R.id.radio_arrive);

		trainNumberInput = (AutoCompleteTextView) findViewById(R.id.train_number);
		startStationInput = (AutoCompleteTextView) findViewById(R.id.start_station);

		needKnowButton = (Button) findViewById(R.id.need_know);
		needKnowButton.setOnClickListener(new DelayHeadsUpClickListener(this));
		
		//设置车站下拉cell
		stationAdapter = new SimpleAdapter(this, searchItems,
				R.layout.main_item_three_line_row, new String[] {
						"brandSearchText", "brandName" }, new int[] {
						R.id.searchText, R.id.brandName });

		// The suggestion click handler receives this activity so it can reach the station fields.
		startStationInput
				.setOnItemClickListener(new DelaySuggestionClickListener(this));
		
		submitButton = (ImageButton)findViewById(R.id.submit);  
		submitButton.setOnClickListener(new DelaySubmitClickListener(this));
		//判断是否已缓存车站
		if (this.preferences.contains("stationArray")
				&& this.preferences.contains("trainArray")) {
			// If parsing fails part way, the rows added before the bad entry stay in both lists,
			// but the adapter is never attached.
			try {
				JSONArray stations = new JSONArray(this.preferences.getString(
						"stationArray", ""));
				// The length is read once into j, since the array does not change during the loop.
				for (int i = 0, j = stations.length(); i < j; i++) {
					JSONObject row = stations.getJSONObject(i);
					this.addSearchItem(row.getString("pinYin"),
							row.getString("station"));// 装载车站列表数据
					// The bare names are kept separately so queryDelay can check membership with
					// equals.
					this.stationNames.add(row.getString("station"));
				}
				startStationInput.setAdapter(stationAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// On this path the adapter is not attached here.
			requestStations();
		}
	}	
	
	/**
	 * Looper.myLooper returns the calling thread's looper, which is the main thread when called
	 * from onCreate, so StationListHandler runs its callback on the UI thread.
	 */
	private void requestStations() {
		// UI handler
		Looper looper = Looper.myLooper();
		StationListHandler mainHandler = new StationListHandler(this, looper,
				DelaySearchActivity.this);
		ApiClient apiClient = new ApiClient(mainHandler);
		// param for the request
		Map param = new HashMap();
		// Every request carries "params" as the text of an empty JSON array, "[]".
		param.put("params", new JSONArray().toString());
		Log.d("", param.toString());
		apiClient.request("getTrainStation", param);
	}	
	
	final void queryDelay() {
		// A null or unlisted station fails this check and only shows the toast, so no request is
		// sent.
		if (stationNames.contains(this.station)) {
			// progressDialog comes from BaseActivity and is left for the response handler.
			progressDialog.show();// 打开进度条
			// UI handler
			Looper looper = Looper.myLooper();
			QueryDelayHandler mainHandler = new QueryDelayHandler(this, looper,
					DelaySearchActivity.this);
			ApiClient apiClient = new ApiClient(mainHandler);
			// 参数
			Map param = new HashMap();
			param.put("station", this.station);// 车站
			param.put("type", this.type);
			// qcc must be non-null here; "g123" is sent as "G123".
			param.put("qcc", this.qcc.toUpperCase()); // 列车车次
			param.put("params", new JSONArray().toString());
			Log.d("", param.toString());
			apiClient.request("queryTrainLate", param);
		} else {
			// The message says only stations in Jiangxi and Fujian under the Nanchang railway
			// bureau can be queried.
			Toast.makeText(this, "目前只能查询南昌铁路局管段内赣闽两省车站信息", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before initViews, because every findViewById there looks in it.
		setContentView(R.layout.delay_search);
		
		initViews();
	}
}
