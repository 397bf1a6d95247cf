/*
 * Screen listing the user's service orders, with a dismissable notice panel, pull-to-refresh and a
 * button to book a new one. initViews wires the views, decides from preferences whether the notice
 * shows, sets up the list and adapter, then requests data. loadRecords sends the request through
 * ApiClient with a handler that receives the reply; it runs on creation, on every resume and on
 * each swipe refresh.
 */
package com.vallero.train.activity.redhat;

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

public class RedhatRecordActivity extends BaseListActivity implements SwipeRefreshLayout.OnRefreshListener {
	LayoutInflater inflater;
	private ImageButton backButton;
	private Button newAppointmentButton;
	SwipeRefreshLayout swipeRefresh;
	private Button confirmButton;
	CheckBox noteCheckBox;
	private TextView titleView;
	private TextView contentView;
	FrameLayout noticeLayout;
	private ListView listView;
	/**
	 * Read when the activity object is built, so the app context instance must exist by then; the
	 * editor below is shared with NoteConfirmListener, which writes the notice flag.
	 */
	private SharedPreferences prefs = AppContext.getInstance().getPreferences();
	SharedPreferences.Editor prefsEditor = prefs.edit();// 首选项编辑器 

	private void initViews() {
		noteCheckBox = (CheckBox) findViewById(R.id.if_show_note);
		confirmButton = (Button) findViewById(R.id.confirm);
		noticeLayout = (FrameLayout) findViewById(R.id.need_to_know);

		// Only a stored "0" hides the notice; a missing key or any other value keeps it visible.
		if (prefs.contains("show_red_note")) {
			String note = prefs.getString("show_red_note", "");
			if (note.equals("0")) {
				noticeLayout.setVisibility(View.GONE);
			}
		}

		confirmButton.setOnClickListener(new NoteConfirmListener(this));
		titleView = (TextView) findViewById(R.id.need_title);
		contentView = (TextView) findViewById(R.id.content);
		titleView.setText(R.string.red_head_up_title);
		contentView.setText(R.string.red_head_up_content);
		inflater = LayoutInflater.from(this);
		backButton = (ImageButton) findViewById(R.id.back);
		newAppointmentButton = (Button) findViewById(R.id.new_pointment);

		backButton.setOnClickListener(new BackClickListener(this));
		newAppointmentButton.setOnClickListener(new BookClickListener(this));
		listView = getListView();
		// keys, items and adapter are inherited from BaseListActivity; items must exist before the
		// adapter is attached, because getCount reads its size.
		keys = new String[] { "service", "time", "train", "startStation",
				"endStation", "state" };
		items = new ArrayList<>();
		adapter = new RecordAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RedhatRecordItemClickListener(this));

		loadRecords();

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(R.color.main_color);

	}

	@Override
	public void onRefresh() {
		loadRecords();
	}

	@Override
	public void loadRecords() {
		// myLooper returns the calling thread's looper, here the main thread from lifecycle and
		// refresh callbacks, so the handler's replies run where views can be touched.
		Looper mainLooper = Looper.myLooper();
		RedhatRecordHandler handler = new RedhatRecordHandler(this, mainLooper, this);
 		ApiClient client = new ApiClient(handler);
		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", AppContext.getInstance().getAccount().getSid());
		params.put("item", "1");
		// The params entry is an empty JSON array, serialised as "[]".
		params.put("params", new JSONArray().toString());
		Log.d("", params.toString());
		client.request("getMyServerOrder", params);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_list);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadRecords();
	}
}
