/*
 * Lists the user's item-2 service orders in a pull-to-refresh list, with a notice panel shown
 * unless a preference hides it. loadOrders posts getMyServerOrder, and MyOrdersHandler receives
 * the reply on this thread's looper. Orders are fetched in initViews, again on every resume and on
 * every pull-down, so opening the screen requests them twice.
 */
package com.vallero.train.activity.vip;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.vallero.train.app.AppContext;
import com.vallero.train.activity.BaseListActivity;
import com.vallero.train.activity.R;
import com.vallero.train.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class VipRecordActivity extends BaseListActivity implements SwipeRefreshLayout.OnRefreshListener {

	private SharedPreferences prefs;
	private Button newOrderButton;
	private ListView listView;
	private ImageButton backButton;
	LayoutInflater inflater;
	FrameLayout noteLayout;
	CheckBox showNoteCheck;
	private TextView noteTitle;
	private TextView noteContent;
	private Button confirmButton;
	SwipeRefreshLayout swipeRefresh;
	SharedPreferences.Editor prefsEditor;

	/**
	 * One editor is created up front; changes made through it persist only after commit or apply.
	 */
	public VipRecordActivity() {
		prefs = AppContext.getInstance().getPreferences();
		prefsEditor = prefs.edit();
	}

	private void initViews() {
		showNoteCheck  = (CheckBox)findViewById(R.id.if_show_note); 
		confirmButton = (Button)findViewById(R.id.confirm);
		noteLayout  = (FrameLayout) findViewById(R.id.need_to_know);
		// The notice is hidden only when show_vip_note is stored as the string "0"; an absent key
		// or any other value keeps it visible.
		if(prefs.contains("show_vip_note") && prefs.getString("show_vip_note", "").equals("0")) noteLayout.setVisibility(View.GONE);
		confirmButton.setOnClickListener(new ConfirmNoteClickListener(this));
		noteTitle = (TextView) findViewById(R.id.need_title);
		noteContent = (TextView) findViewById(R.id.content);
		noteTitle.setText(R.string.vip_head_up_title);
		noteContent.setText(R.string.vip_head_up_content);
		inflater = LayoutInflater.from(this);
		backButton = (ImageButton) findViewById(R.id.back);
		this.newOrderButton = (Button) findViewById(R.id.new_pointment);
		backButton.setOnClickListener(new VipRecordBackClickListener(this));

		this.newOrderButton.setOnClickListener(new NewOrderClickListener(this));

		listView = this.getListView();

		// keys, items and adapter are inherited fields shared with the adapter and the reply
		// handler. Columns are identified by position, so keep this order.
		keys = (new String[] { "service", "time", "train", "startStation",
				"endStation", "state" });
		items = new ArrayList();
		adapter = new VipOrderAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VipOrderItemClickListener(this));
		loadOrders();
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(R.color.main_color);
	}

	@Override
	public void onRefresh() {
		loadOrders();
	}

	@Override
	public void loadData() {
		loadOrders();
	}

	/**
	 * Sends the session id and item "2" with an empty JSON array as params. The active account is
	 * read at each call.
	 */
	private void loadOrders() {
		Looper looper = Looper.myLooper();
		MyOrdersHandler handler = new MyOrdersHandler(this, looper,
				this);
		ApiClient client = new ApiClient(handler);
		Map params = new HashMap();
		params.put("sid", AppContext.getInstance().getAccount().getSid());
		params.put("item", "2");
		params.put("params", (new JSONArray()).toString());
		Log.d("", params.keySet().toString());
		client.request("getMyServerOrder", params);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_list);
		initViews();
	}

	/**
	 * Reloads on every return to the screen, so orders changed on the detail screen show up here.
	 */
	protected void onResume() {
		super.onResume();
		loadOrders();
	}
}
