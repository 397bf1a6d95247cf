/*
 * Shows the delay result for one train at one station and lets the user start watching it. The
 * station, type, train number, raw result and a JSON object under "group" arrive as Intent extras.
 * initViews copies the planned and expected arrival and departure times, the two start and end
 * station names and two status texts from that object into the views. Each status is colored red
 * when it begins with "晚点" or "提前", and green when it begins with "正点". Any missing key or
 * too-short string throws inside one try block with an empty catch, which stops the rest of the
 * display but still lets the buttons be wired. watchTrain sends "attentTrainLate" with the
 * account's session id. showDatePicker fills year, month and day before opening dialog 0.
 */
package com.vallero.train.activity.delay;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallero.train.activity.BaseActivity;
import com.vallero.train.activity.R;
import com.vallero.train.net.ApiClient;
import com.vallero.train.app.AppContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity {
	private TextView stationView;// 车站
	private TextView titleView;
	private ImageButton submitButton;
	private ImageButton backButton;
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	private TextView startStationView;
	private TextView endStationView;
	private TextView trainDateView;
	private TextView arriveTimeView;
	private TextView startTimeView;
	private TextView arriveExpectedView;
	private TextView arriveStatusView;
	private TextView arriveStatusNoteView;
	private TextView departureDateView;//  计划发车时间
	private TextView arriveDateView;//  计划到达时间
	
	private TextView departureExpectedView;
	private TextView departureStatusView;
	private TextView departureStatusNoteView;
	
	/**
	 * Set to 0 whenever showDatePicker opens the picker.
	 */
	int dialogIndex;
	
	private ImageView arriveImage;
	private ImageView departureImage;
	private LinearLayout arriveLayout;
	private LinearLayout departureLayout;
	
	ProgressDialog progressDialog;
	
	private String result;// 真实结果

	/**
	 * Starts false and is not changed by the methods shown.
	 */
	boolean loading = false;// 是否正在loading
	
	String station;
	String type;
	String travelDate;
	String trainNumber;
	
	/**
	 * Filled by showDatePicker just before dialog 0 is requested. month is zero-based, as
	 * Calendar.MONTH returns it and DatePickerDialog expects it.
	 */
	int year; // starting time
	int month;
	int day;
	
	// 处理年月日选择的Listener
	private DatePickerDialog.OnDateSetListener dateSetListener = new TravelDateSetListener(this);
	
	/**
	 * progressDialog must already exist, which initViews ensures. The caller must be logged in,
	 * because getSid is read without a check.
	 */
	final void watchTrain(String station, String type, String qcc) {
		progressDialog.show();
		Looper looper = Looper.myLooper();
		WatchTrainHandler mainHandler = new WatchTrainHandler(this, looper, SearchResultActivity.this);
		ApiClient apiClient = new ApiClient(mainHandler);
		Map param = new HashMap();
		param.put("sid", AppContext.getInstance().getAccount().getSid());
		param.put("station", station);// 车站
		param.put("type", type);
		param.put("qcc", qcc); // 列车车次
		// travelDate is not assigned by any method here and must be set before this runs; a value
		// "2" followed by the day text becomes that text plus " 00:00".
		param.put("date", travelDate + " 00:00");// 时间
		param.put("params", new JSONArray().toString());
		Log.d("", param.toString());
		apiClient.request("attentTrainLate", param);
	}
	
	// 初始化显示数据
	private void initViews() {
		// Created first, so watchTrain can show it at any time after onCreate.
		progressDialog = new ProgressDialog(this);
		// Today's date in this format is shown only in trainDateView; it does not set travelDate.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();// 当前时间
		String dateString = simpleDateFormat.format(date);

		startStationView = (TextView) findViewById(R.id.start_station);
		endStationView = (TextView) findViewById(R.id.end_station);
		arriveTimeView = (TextView) findViewById(R.id.arrive_time);
		startTimeView = (TextView) findViewById(R.id.start_time);

		arriveExpectedView = (TextView) findViewById(R.id.exactStart);
		arriveStatusView = (TextView) findViewById(R.id.exactStartLate);
		arriveStatusNoteView = (TextView) findViewById(R.id.exactStartLate2);
		departureDateView = (TextView) findViewById(R.id.date2);
		arriveDateView = (TextView) findViewById(R.id.date);
		
		departureExpectedView = (TextView) findViewById(R.id.exactArrive);
		departureStatusView = (TextView) findViewById(R.id.exactArriveLate);
		departureStatusNoteView = (TextView) findViewById(R.id.exactArriveLate2);
		
		trainDateView = (TextView) findViewById(R.id.trainDate);
		trainDateView.setText(dateString); // 默认为今天的时间

		arriveImage = (ImageView) findViewById(R.id.image1);
		departureImage = (ImageView) findViewById(R.id.image2);
		
		arriveLayout = (LinearLayout) findViewById(R.id.l1);
		departureLayout = (LinearLayout) findViewById(R.id.l2);

		stationView = (TextView) findViewById(R.id.station);// 车站
		titleView = (TextView) findViewById(R.id.title);
		submitButton = (ImageButton)findViewById(R.id.submit);
		backButton = (ImageButton) findViewById(R.id.back);
		// 获取搜索到的结果
		Intent intent = getIntent();
		// Missing extras yield null; "train" in particular must be present, because toUpperCase
		// runs on it outside the try block.
		station = intent.getStringExtra("station");
		type = intent.getStringExtra("type");
		trainNumber = intent.getStringExtra("train");
		// 显示查询内容
		stationView.setText(station);
		titleView.setText(trainNumber.toUpperCase());
		result=intent.getStringExtra("result");
		// 有结果
		try {
			// Each getString below throws JSONException on a missing key. That jumps to the empty
			// catch and leaves the remaining views unset.
			JSONObject row = new JSONObject(intent.getStringExtra("group"));
			// The values are discarded, but the calls still require "ZCC" and "TRUEZCC" to exist.
			row.getString("ZCC"); //车次
			row.getString("TRUEZCC"); 
			
			// DS and FS are shown from their 13th character on, and DW and FW are split into a
			// label and a note.
			String arriveExpected = row.getString("DS");
			String arriveStatus = row.getString("DW");

			String departureExpected = row.getString("FS");
			String departureStatus = row.getString("FW");
			
			startStationView.setText(row.getString("sfz"));
			endStationView.setText(row.getString("zdz"));
			
			arriveDateView.setText("计划到达时间");
			departureDateView.setText("计划发车时间");
			
			Resources resource = this.getBaseContext().getResources();
	        // A status shorter than two characters throws here and ends the display setup; a
	        // status with an unknown prefix leaves both status views unchanged.
	        if (arriveStatus.substring(0, 2).equals("晚点")) {
	        	arriveStatusView.setText(arriveStatus.substring(0, 2));
	        	arriveStatusNoteView.setText(arriveStatus.substring(3));
	        	arriveStatusView.setTextColor(resource.getColor(R.color.white));
	        	arriveStatusNoteView.setTextColor(resource.getColor(R.color.white));
	        	arriveStatusView.setBackgroundColor(resource.getColor(R.color.red));
	        	arriveStatusNoteView.setBackgroundColor(resource.getColor(R.color.red));
	        } else if (arriveStatus.substring(0, 2).equals("提前")) {
	        	arriveStatusView.setText(arriveStatus.substring(0, 2));
	        	arriveStatusNoteView.setText(arriveStatus.substring(3));
	        	arriveStatusView.setTextColor(resource.getColor(R.color.white));
	        	arriveStatusNoteView.setTextColor(resource.getColor(R.color.white));
	        	arriveStatusView.setBackgroundColor(resource.getColor(R.color.red));
	        	arriveStatusNoteView.setBackgroundColor(resource.getColor(R.color.red));
	        }  else if (arriveStatus.substring(0, 2).equals("正点")){
	        	// For on-time the split is at index 1, so "正点" becomes the label "正" and the note
	        	// "点".
	        	arriveStatusView.setText(arriveStatus.substring(0, 1));
	        	arriveStatusNoteView.setText(arriveStatus.substring(1));
	        	arriveStatusView.setTextColor(resource.getColor(R.color.white));
	        	arriveStatusNoteView.setTextColor(resource.getColor(R.color.white));
	        	arriveStatusView.setBackgroundColor(resource.getColor(R.color.green));
	        	arriveStatusNoteView.setBackgroundColor(resource.getColor(R.color.green));
	        }
			
			String arrivePlanned = row.getString("Tddd");
			// Keeps the last five characters, so a value ending in "08:30" shows "08:30".
			arriveTimeView.setText(arrivePlanned.substring(arrivePlanned.length()-5));
			if (departureStatus.substring(0, 2).equals("晚点")) {
	        	departureStatusView.setText(departureStatus.substring(0, 2));
	        	// As for arrival, the note starts at index 3, skipping the space after the prefix.
	        	departureStatusNoteView.setText(departureStatus.substring(3));
	        	departureStatusView.setTextColor(resource.getColor(R.color.white));
	        	departureStatusNoteView.setTextColor(resource.getColor(R.color.white));
	        	departureStatusView.setBackgroundColor(resource.getColor(R.color.red));
	        	departureStatusNoteView.setBackgroundColor(resource.getColor(R.color.red));
	        } else if (departureStatus.substring(0, 2).equals("提前")) {
	        	departureStatusView.setText(departureStatus.substring(0, 2));
	        	departureStatusNoteView.setText(departureStatus.substring(3));
	        	departureStatusView.setTextColor(resource.getColor(R.color.white));
	        	departureStatusNoteView.setTextColor(resource.getColor(R.color.white));
	        	departureStatusView.setBackgroundColor(resource.getColor(R.color.red));
	        	departureStatusNoteView.setBackgroundColor(resource.getColor(R.color.red));
	        }  else if (departureStatus.substring(0, 2).equals("正点")){
	        	departureStatusView.setText(departureStatus.substring(0, 1));
	        	departureStatusNoteView.setText(departureStatus.substring(1));
	        	departureStatusView.setTextColor(resource.getColor(R.color.white));
	        	departureStatusNoteView.setTextColor(resource.getColor(R.color.white));
	        	departureStatusView.setBackgroundColor(resource.getColor(R.color.green));
	        	departureStatusNoteView.setBackgroundColor(resource.getColor(R.color.green));
	        }
			
			String departurePlanned = row.getString("Tdcf");
			// The departure time is set here, before the station-type check below can overwrite
			// it.
			startTimeView.setText(departurePlanned.substring(departurePlanned.length()-5));
			
			// Drops the first 12 characters; a shorter string throws and skips the station-type
			// handling after it.
			arriveExpectedView.setText(arriveExpected.substring(12));
			departureExpectedView.setText(departureExpected.substring(12));
			
			// "0" hides the arrival block and replaces the arrival time set above, "2" does the
			// same for departure, and any other value shows both.
			if (row.getString("Zdlx").equals("0")) {// 该站为始发站
				arriveLayout.setVisibility(View.GONE);
				arriveTimeView.setText("始发站");
			} else if (row.getString("Zdlx").equals("2")) { // 该站为终点站
				departureLayout.setVisibility(View.GONE);
				startTimeView.setText("终点站");
			}
		} catch (Exception e) {}
		
		// Outside the try, so both buttons work even when parsing failed.
		submitButton.setOnClickListener(new WatchClickListener(this));
		backButton.setOnClickListener(new ResultBackClickListener(this));
	}
	// 对话框
	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids 0 and 1 build the same picker; any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case 0:// 出发时间选择
			// The activity reuses a dialog created for an id, so this runs only on the first
			// showDialog(0). Later openings keep that picker's existing date rather than the
			// freshly read year, month and day.
			dialog = new DatePickerDialog(this, dateSetListener, year, month, day);
			break;
		case 1:
			dialog = new DatePickerDialog(this, dateSetListener, year, month, day);
		}
		return dialog;
	}
	
	final void showDatePicker() {
		// The date fields must be set before showDialog, because onCreateDialog reads them on
		// first creation.
		final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		dialogIndex = 0;
		showDialog(0);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be in place before initViews, which looks up every view and reads the
		// Intent extras.
		setContentView(R.layout.delay_search_result);
		// 界面初始化
		initViews();
	}	
}
