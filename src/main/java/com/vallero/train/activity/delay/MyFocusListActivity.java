/*
 * Shows the logged-in user's list of watched trains and lets them stop watching one. loadData
 * sends "getTrainLate" with the account's session id, and FocusListHandler handles the reply. It
 * runs from initViews, from onResume and from pull-to-refresh, each time only when logged in. When
 * logged out, refresh is disabled and a toast asks the user to log in. showCancelDialog asks for
 * confirmation, and cancelFocus then deletes matching entries from AppContext's watch list before
 * sending "cancelTrainLate" for the chosen row.
 */
package com.vallero.train.activity.delay;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.Toast;

import com.vallero.train.activity.BaseListActivity;
import com.vallero.train.activity.R;
import com.vallero.train.net.ApiClient;
import com.vallero.train.app.AppContext;
import com.vallero.train.model.TrainLateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFocusListActivity extends BaseListActivity implements SwipeRefreshLayout.OnRefreshListener {// 在onResume中更新
	private ListView listView;
	LayoutInflater inflater;
	SwipeRefreshLayout swipeRefresh;
	
	/**
	 * Read once when the activity is constructed.
	 */
	List focusList = AppContext.getInstance().getFocusList();// 获取关注列表

	@Override
	public void onRefresh() {// 负责刷新
		// When logged out this only toasts; the refresh indicator is not stopped here.
		if (AppContext.getInstance().isLoggedIn()) {
			loadData();
		} else {
			Toast.makeText(this, "请先登录！", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * "是" (yes) is the neutral button and runs CancelConfirmListener with the row position; "否"
	 * (no) is the positive button.
	 */
	void showCancelDialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否取消关注该趟列车？");
		builder.setTitle("提示");
		builder.setNeutralButton("是", new CancelConfirmListener(this, position));
		builder.setPositiveButton("否", new CancelDismissListener(this));
		builder.create().show();
	}

	/**
	 * Requires a logged-in account, because getAccount().getSid() is called without a login check.
	 * position indexes the JSON array kept by BaseListActivity.
	 */
	final void cancelFocus(int position) {
		try {
			JSONObject row = getJsonArray().getJSONObject(position);
			// UI handler
			Looper looper = Looper.myLooper();
			CancelFocusHandler mainHandler = new CancelFocusHandler(this, looper, MyFocusListActivity.this);
			ApiClient apiClient = new ApiClient(mainHandler);
			Map param = new HashMap();
			param.put("sid", AppContext.getInstance().getAccount().getSid());
			param.put("taid", row.getString("id")); 
			// 删除本地数据
			List watchedTrains = AppContext.getInstance().getFocusList(); // 要删除的关注
			// Removing at i shifts later items left, so i-- rechecks the same index. With [A, B,
			// B2] where B and B2 both match, B is removed, i goes back to 1, and B2 is removed
			// too.
			for (int i = 0; i < watchedTrains.size(); i++) {
				// Every entry must be a TrainLateInfo, and a match needs both station and qcc
				// equal to the row's values.
				if (((TrainLateInfo) watchedTrains.get(i)).getStation().equals(row.getString("station")) && ((TrainLateInfo) watchedTrains.get(i)).getQcc().equals(row.getString("qcc"))) {
					watchedTrains.remove(i);
					i--;
				}
			}
			// The local entries are already gone before the request is sent, whatever the server
			// answers.
			param.put("params", new JSONArray().toString());
			Log.d("", param.toString());
			apiClient.request("cancelTrainLate", param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void initViews() {
		inflater = LayoutInflater.from(this);
		listView = getListView();
		// Column keys the list adapter reads from each row of dataList.
		keys = new String[] { "train", "station", "type", "id" };
		dataList = new ArrayList();
		adapter = new FocusListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FocusItemClickListener(this));
		
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(R.color.main_color);// load indicator color
		
		// 设置完后加载
		if (AppContext.getInstance().isLoggedIn()) {
			loadData();
		} else {
			// Pull-to-refresh is disabled while logged out; onResume enables it again after login.
			swipeRefresh.setEnabled(false);
			Toast.makeText(this, "请先登录！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The sid must exist, so callers check isLoggedIn before calling this.
	 */
	@Override
	public void loadData() {
		// UI handler
		Looper looper = Looper.myLooper();
		FocusListHandler mainHandler = new FocusListHandler(this, looper, MyFocusListActivity.this);
		ApiClient apiClient = new ApiClient(mainHandler);
		Map param = new HashMap();
		param.put("sid", AppContext.getInstance().getAccount().getSid());
		param.put("params", new JSONArray().toString());
		Log.d("", param.toString());
		apiClient.request("getTrainLate", param);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must supply R.id.swipe_refresh before initViews looks it up.
		setContentView(R.layout.my_focus_list);
		
		initViews();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume follows onCreate, so on first display a logged-in user triggers getTrainLate
		// from both initViews and here.
		if (AppContext.getInstance().isLoggedIn()) {
			swipeRefresh.setEnabled(true);
			loadData();
		} else {
			swipeRefresh.setEnabled(false);
			Toast.makeText(this, "请先登录！", Toast.LENGTH_LONG).show();
		}
	}
}
