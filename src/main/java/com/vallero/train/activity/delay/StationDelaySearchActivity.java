/*
 * Station-only delay search screen. initViews hides the train field, wires the help, suggestion
 * and submit listeners, and fills the station suggestions from the cached stationArray preference.
 * When the cache keys are missing, it requests getTrainStation instead, and
 * StationListResponseHandler feeds the reply back through addSuggestion and stationNames.
 * StationSubmitClickListener sets startStation and type, then calls submitQuery, which sends
 * queryTrainLate only for a known station; TrainLateResponseHandler then opens the result list.
 */
package com.vallero.train.activity.delay;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.vallero.train.app.AppContext;
import com.vallero.train.activity.BaseActivity;
import com.vallero.train.activity.R;
import com.vallero.train.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车站晚点查询界面
 *
 */
public class StationDelaySearchActivity extends BaseActivity {

	AutoCompleteTextView startStationInput;
	// 缓存类
	private SharedPreferences prefs = AppContext.getInstance().getPreferences();
	/**
	 * StationListResponseHandler writes the fetched station array through this shared editor. Both
	 * fields are set at construction, so AppContext must be ready before this activity is created.
	 */
	SharedPreferences.Editor editor = prefs.edit();

	private AutoCompleteTextView trainNumberInput;
	private Button needKnowButton;
	private ImageButton submitButton;

	RadioButton startRadio;
	RadioButton arriveRadio;

	String startStation;
	String type;

	SimpleAdapter adapter;
	/**
	 * Plain station names, filled in the same order as suggestions. submitQuery accepts only a
	 * name found here.
	 */
	ArrayList stationNames = new ArrayList();
	/**
	 * Backing list of the SimpleAdapter. Each entry maps brandSearchText to the pinyin and
	 * brandName to the station name.
	 */
	ArrayList suggestions = new ArrayList();

	/**
	 * 车站补充说明信息
	 */
	void addSuggestion(String searchText, String station) {

		HashMap<String, String> suggestion = new HashMap<String, String>();

		suggestion.put("brandSearchText", searchText);

		suggestion.put("brandName", station);
		suggestions.add(suggestion);
	}

	private void initViews() {
		startRadio = (RadioButton) findViewById(R.id.radio_start);
		arriveRadio = (RadioButton) findViewById(R.id.radio_arrive);

		TextView title = (TextView) findViewById(R.id.trainAct);
		// This screen searches by station only, so the title and train input are hidden.
		title.setVisibility(View.GONE);

		trainNumberInput = (AutoCompleteTextView) findViewById(R.id.train_number);
		trainNumberInput.setVisibility(View.GONE);
		startStationInput = (AutoCompleteTextView) findViewById(R.id.start_station);
		needKnowButton = (Button) findViewById(R.id.need_know);
		needKnowButton.setOnClickListener(new StationHeadsUpClickListener(this));

		// Maps brandSearchText to R.id.searchText and brandName to R.id.brandName.
		// StationSuggestionClickListener later reads the name back from R.id.brandName.
		adapter = new SimpleAdapter(
				StationDelaySearchActivity.this,
				suggestions,
				R.layout.main_item_three_line_row,
				new String[] { "brandSearchText", "brandName" },
				new int[] { R.id.searchText, R.id.brandName });
		startStationInput
				.setOnItemClickListener(new StationSuggestionClickListener(this));
		submitButton = (ImageButton) findViewById(R.id.submit);

		submitButton.setOnClickListener(new StationSubmitClickListener(this));

		// 填充联想选项
		if (prefs.contains("stationArray") && prefs.contains("trainArray")) {
			try {
				JSONArray stations = new JSONArray(prefs.getString(
						"stationArray", ""));
				int len = stations.length();
				for (int i = 0; i < len; i++) {
					JSONObject row = stations.getJSONObject(i);
					addSuggestion(row.getString("pinYin"),
							row.getString("station"));
					stationNames.add(row.getString("station"));
				}
				startStationInput.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else
			loadStations();
	}

	/**
	 * 提交查询
	 * */
	final void submitQuery() {
		// A name picked from the suggestions ends with a space, and StationSubmitClickListener
		// trims it off before this check, so a picked name matches its entry.
		if (stationNames.contains(startStation)) {
			progressDialog.show();
			// Replies come on the current thread's looper, which here is the UI thread because the
			// call comes from a click.
			Looper looper = Looper.myLooper();
			TrainLateResponseHandler handler = new TrainLateResponseHandler(
					this, looper, this);
			ApiClient apiClient = new ApiClient(handler);

			HashMap<String, Object> paraMap = new HashMap<String, Object>();
			paraMap.put("station", startStation);
			paraMap.put("type", type);

			paraMap.put("params", new JSONArray().toString());

			Log.d("", paraMap.toString());
			apiClient.request("queryTrainLate", paraMap);

		} else {
			// A name outside the loaded list gets a long toast and no request is sent.
			Toast.makeText(this, "目前只能查询南昌铁路局管段内赣闽两省车站信息",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 功能：加载车站信息
	*/
	private void loadStations() {

		// Unlike submitQuery, this shows no progress dialog, and StationListResponseHandler does
		// not hide one either.
		Looper looper = Looper.myLooper();
		StationListResponseHandler handler = new StationListResponseHandler(
				this, looper, this);
		ApiClient client = new ApiClient(handler);

		HashMap<String, Object> paraMap = new HashMap<String, Object>();

		paraMap.put("params", new JSONArray().toString());

		Log.d("", paraMap.toString());
		client.request("getTrainStation", paraMap);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews looks up views in this layout, so the layout must be set first.
		setContentView(R.layout.delay_search);
		initViews();
	}

}
