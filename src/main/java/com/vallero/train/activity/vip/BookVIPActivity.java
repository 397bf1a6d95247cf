/*
 * Booking form for a service order, which also serves as a read-only detail view of an existing
 * order. initViews wires the fields and fills the autocomplete lists from cached train and station
 * JSON in preferences. When the launching intent carries a "result" order JSON, it fills and locks
 * the form and offers cancel, delete or evaluate according to the order's state. submitOrder,
 * cancelOrder, deleteOrder and submitEvaluation each post to the API with the user's sid, using a
 * handler bound to the calling thread's looper. The year, month, day and dateSetMode fields are
 * shared with the date-set listener.
 */
package com.vallero.train.activity.vip;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallero.train.app.AppContext;
import com.vallero.train.activity.BaseActivity;
import com.vallero.train.activity.R;
import com.vallero.train.model.TrainStation;
import com.vallero.train.net.ApiClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookVIPActivity extends BaseActivity {

	/**
	 * Snapshots of the form that submitOrder sends as they stand; it does not read the views, so
	 * these must be set before it runs. Of this group, contact is the only one it does not send.
	 */
	String contact;
	String tel;
	String trainNumber;
	String startStation;
	String destination;
	String carriage;
	String seatNumber;
	String seatDate;
	String serviceTime;
	String companions;
	AutoCompleteTextView trainNumberEdit;
	AutoCompleteTextView offStationEdit;
	AutoCompleteTextView destinationEdit;
	EditText carriageEdit;
	EditText seatEdit;
	EditText dateEdit;
	EditText contactEdit;
	EditText phoneEdit;
	EditText companionEdit;
	Spinner serviceTypeSpinner;
	Spinner serviceTimeSpinner;
	EditText remarkEdit;
	RatingBar ratingBar;
	EditText commentEdit;
	private Button cancelButton;
	private Button deleteButton;
	private Button headsUpButton;
	private Button estimateButton;
	private TextView commentView;
	private ImageButton submitButton;
	private ImageButton backButton;
	String remark;
	String serviceType;
	private ArrayAdapter trainAdapter;
	private ArrayAdapter serviceTypeAdapter;
	private TrainStation user;
	private AppContext app;
	/**
	 * Backs the train-number autocomplete and is filled from the "num" values in the cached
	 * trainArray.
	 */
	private List trainNumbers;
	/**
	 * Each entry maps brandSearchText to the station's pinYin and brandName to its name; both
	 * station fields read this one list.
	 */
	ArrayList stationItems;
	SharedPreferences preferences;
	/**
	 * Seeded with today's date in initViews, then overwritten by BookVipDateSetListener when a
	 * date is picked.
	 */
	int year;
	int month;
	int day;
	/**
	 * The date listener writes into dateEdit only when this is 0, which is the int default.
	 */
	int dateSetMode;

	/**
	 * The account is read once here, so this screen keeps using the session id and name it saw
	 * when it was created.
	 */
	public BookVIPActivity() {
		app = AppContext.getInstance();
		user = app.getAccount();
		trainNumbers = new ArrayList();
		stationItems = new ArrayList();
		preferences = AppContext.getInstance().getPreferences();
		dateSetListener = new BookVipDateSetListener(this);
	}

	/**
	 * Set in the constructor; declared without an initializer, so that value stays.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener;

	/**
	 * Hides the soft keyboard for the window that holds view. A view that is not attached has no
	 * token and is skipped, and any failure is swallowed.
	 */
	private void hideKeyboard(View view) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			IBinder windowToken = view.getWindowToken();
			if (windowToken != null)
				imm.hideSoftInputFromWindow(windowToken, 0);
		} catch (Exception e) {
		}
	}

	/**
	 * Posts serverOrderDel with the session id and order id. The reply goes to OrderActionHandler
	 * on the calling thread's looper. progressDialog is created in initViews, so this must not run
	 * before onCreate.
	 */
	final void deleteOrder(String orderId) {
		progressDialog.show();
		Looper looper = Looper.myLooper();
		OrderActionHandler handler = new OrderActionHandler(this,
				looper, this);
		ApiClient client = new ApiClient(handler);
		Map params = new HashMap();
		params.put("sid", user.getSid());
		params.put("serviceid", orderId);
		params.put("params", (new JSONArray()).toString());
		Log.d("", params.keySet().toString());
		client.request("serverOrderDel", params);
	}

	/**
	 * The two keys match the from-columns of stationAdapter, which map them to the searchText and
	 * brandName views.
	 */
	private void addStationItem(String searchText, String stationName) {
		HashMap item = new HashMap();
		item.put("brandSearchText", searchText);
		item.put("brandName", stationName);
		stationItems.add(item);
	}

	/**
	 * rate is the integer string taken from the rating bar and nr is the comment text. This uses
	 * the same handler type as deleteOrder, but the serverEval endpoint.
	 */
	final void submitEvaluation(String orderId, String rate, String comment) {
		progressDialog.show();
		Looper looper = Looper.myLooper();
		OrderActionHandler handler = new OrderActionHandler(this,
				looper, this);
		ApiClient client = new ApiClient(handler);
		Map params = new HashMap();
		params.put("sid", user.getSid());
		params.put("serviceid", orderId);
		params.put("rate", rate);
		params.put("nr", comment);
		params.put("params", (new JSONArray()).toString());
		Log.d("", params.keySet().toString());
		client.request("serverEval", params);
	}

	/**
	 * Unlike delete and evaluate, the reply goes to CancelOrderHandler.
	 */
	final void cancelOrder(String orderId) {
		progressDialog.show();
		Looper looper = Looper.myLooper();
		CancelOrderHandler handler = new CancelOrderHandler(this,
				looper, this);
		ApiClient client = new ApiClient(handler);
		Map params = new HashMap();
		params.put("sid", user.getSid());
		params.put("serviceid", orderId);
		params.put("params", (new JSONArray()).toString());
		Log.d("", params.keySet().toString());
		client.request("cancelServerOrder", params);
	}

	private void initViews() {
		// Created first because every order action shows it.
		progressDialog = new ProgressDialog(this);
		trainNumberEdit = (AutoCompleteTextView) findViewById(R.id.train_number);
		offStationEdit = (AutoCompleteTextView) findViewById(R.id.off_station);
		destinationEdit = (AutoCompleteTextView) findViewById(R.id.destination);
		carriageEdit = (EditText) findViewById(R.id.block);
		seatEdit = (EditText) findViewById(R.id.seat);
		dateEdit = (EditText) findViewById(R.id.date);
		deleteButton = (Button) findViewById(R.id.del);
		serviceTypeSpinner = (Spinner) findViewById(R.id.service_type);
		serviceTimeSpinner = (Spinner) findViewById(R.id.service_time);
		remarkEdit = (EditText) findViewById(R.id.service_remark);
		companionEdit = (EditText) findViewById(R.id.companion);
		contactEdit = (EditText) findViewById(R.id.contact);
		phoneEdit = (EditText) findViewById(R.id.phone);
		// Contact and phone are prefilled from the signed-in user's name and phone number.
		contactEdit.setText(user.getName());
		phoneEdit.setText(user.getPhone());
		// Positions 0, 1 and 2 are matched by the whenservice branches further down, so reorder
		// both together.
		List serviceTimes = new ArrayList();
		serviceTimes.add("出发前");
		serviceTimes.add("到达后");
		serviceTimes.add("全程");
		ArrayAdapter serviceTimeAdapter = new ArrayAdapter(this,
				android.R.layout.simple_dropdown_item_1line, serviceTimes);
		serviceTimeSpinner.setAdapter(serviceTimeAdapter);
		// An existing order whose kind equals the first entry selects position 0; any other kind
		// selects 1.
		List serviceTypes = new ArrayList();
		serviceTypes.add("轮椅");
		serviceTypes.add("担架");
		serviceTypeAdapter = new ArrayAdapter(this,
				android.R.layout.simple_dropdown_item_1line, serviceTypes);
		serviceTypeSpinner.setAdapter(serviceTypeAdapter);
		offStationEdit
				.setOnItemClickListener(new BookVipBrandItemClickListener(this));
		destinationEdit
				.setOnItemClickListener(new DestinationItemClickListener(this));
		// Both station fields share one adapter over stationItems, so later addStationItem calls
		// show in both after a refresh.
		SimpleAdapter stationAdapter = new SimpleAdapter(this, stationItems,
				R.layout.main_item_three_line_row, new String[] {
						"brandSearchText", "brandName" }, new int[] {
						R.id.searchText, R.id.brandName });
		offStationEdit.setAdapter(stationAdapter);
		destinationEdit.setAdapter(stationAdapter);
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		// Today's date, with a zero-based month, is the picker's initial date.
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		dateEdit.setOnFocusChangeListener(new DateFocusChangeListener(this));
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new BookVipBackClickListener(this));
		submitButton = (ImageButton) findViewById(R.id.submit);
		submitButton.setOnClickListener(new BookVipSubmitClickListener(this));
		// Both caches must be present or both autocompletes stay empty. If the station JSON fails
		// to parse, the train adapter is already set and only the stations read so far are kept.
		if (preferences.contains("stationArray")
				&& preferences.contains("trainArray")) {
			try {
				JSONArray trains = new JSONArray(preferences.getString(
						"trainArray", ""));
				for (int k = 0; k < trains.length(); k++) {
					JSONObject train = trains.getJSONObject(k);
					trainNumbers.add(train.getString("num"));
				}

				trainAdapter = new ArrayAdapter(this,
						android.R.layout.simple_dropdown_item_1line,
						trainNumbers);
				trainNumberEdit.setAdapter(trainAdapter);
				JSONArray stations = new JSONArray(preferences.getString(
						"stationArray", ""));
				for (int i = 0; i < stations.length(); i++) {
					JSONObject station = stations.getJSONObject(i);
					addStationItem(station.getString("pinYin"),
							station.getString("station"));
				}

				// Attaches the same adapter again so the fields pick up the station items added to
				// the list since it was first set.
				offStationEdit.setAdapter(stationAdapter);
				destinationEdit.setAdapter(stationAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		headsUpButton = (Button) findViewById(R.id.headsup);
		headsUpButton.setOnClickListener(new BookVipHeadsUpClickListener(this));
		cancelButton = (Button) findViewById(R.id.cancel);
		commentView = (TextView) findViewById(R.id.comment);
		ratingBar = (RatingBar) findViewById(R.id.rate);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		estimateButton = (Button) findViewById(R.id.estimate);
		Intent intent = getIntent();
		// Opened from an existing order: fill in its data and show it read-only
		if (intent.hasExtra("result")) {
			// Any exception here, such as a missing kind, id or state key or an unparsable rating,
			// silently ends setup. Fields filled before the failure stay filled, and the locking
			// and button steps after it don't run.
			try {
				JSONObject order = new JSONObject(intent.getStringExtra("result"));
				if (order.has("num"))
					trainNumberEdit.setText(order.getString("num"));
				if (order.has("endsta"))
					destinationEdit.setText(order.getString("endsta"));
				if (order.has("carriage"))
					carriageEdit.setText(order.getString("carriage"));
				if (order.has("seatnum"))
					seatEdit.setText(order.getString("seatnum"));
				if (order.has("seatdate"))
					dateEdit.setText(order.getString("seatdate"));
				if (order.has("tel"))
					phoneEdit.setText(order.getString("tel"));
				// The contact always comes from the signed-in account, not from the order.
				contactEdit.setText(user.getName());
				if (order.getString("kind").equals("轮椅"))
					serviceTypeSpinner.setSelection(0);
				else
					serviceTypeSpinner.setSelection(1);
				// Any whenservice value other than the first two entries selects the third.
				if (order.has("whenservice"))
					if (order.getString("whenservice").equals("出发前"))
						serviceTimeSpinner.setSelection(0);
					else if (order.getString("whenservice").equals("到达后"))
						serviceTimeSpinner.setSelection(1);
					else
						serviceTimeSpinner.setSelection(2);
				if (order.has("peersnum"))
					companionEdit.setText(order.getString("peersnum"));
				if (order.has("startsta"))
					offStationEdit.setText(order.getString("startsta"));
				// The server sends the string "NULL" when there is no rating. Only a real value is
				// parsed and locked, so "4" shows 4.0 stars as indicator-only.
				if (order.has("evalrate")
						&& !"NULL".equals(order.getString("evalrate"))) {
					ratingBar.setRating(Float.parseFloat(order
							.getString("evalrate")));
					ratingBar.setIsIndicator(true);
				}
				if (order.has("evalnr")
						&& !"NULL".equals(order.getString("evalnr"))) {
					commentEdit.setText(order.getString("evalnr"));
					commentEdit.setEnabled(false);
					estimateButton.setVisibility(View.GONE);
				}
				// Every input is disabled and greyed with the hint color, and submit gives way to
				// delete.
				Resources resources = getBaseContext().getResources();
				trainNumberEdit.setEnabled(false);
				trainNumberEdit.setTextColor(resources.getColor(R.color.hint));
				offStationEdit.setEnabled(false);
				offStationEdit.setTextColor(resources.getColor(R.color.hint));
				destinationEdit.setEnabled(false);
				destinationEdit.setTextColor(resources.getColor(R.color.hint));
				carriageEdit.setEnabled(false);
				carriageEdit.setTextColor(resources.getColor(R.color.hint));
				seatEdit.setEnabled(false);
				seatEdit.setTextColor(resources.getColor(R.color.hint));
				dateEdit.setEnabled(false);
				dateEdit.setTextColor(resources.getColor(R.color.hint));
				contactEdit.setEnabled(false);
				contactEdit.setTextColor(resources.getColor(R.color.hint));
				phoneEdit.setEnabled(false);
				phoneEdit.setTextColor(resources.getColor(R.color.hint));
				remarkEdit.setEnabled(false);
				remarkEdit.setTextColor(resources.getColor(R.color.hint));
				serviceTimeSpinner.setEnabled(false);
				serviceTypeSpinner.setEnabled(false);
				companionEdit.setEnabled(false);
				companionEdit.setTextColor(resources.getColor(R.color.hint));
				deleteButton.setVisibility(View.VISIBLE);
				submitButton.setVisibility(View.GONE);
				// Captured by the cancel, delete and evaluate listeners below.
				String orderId = order.getString("id");
				// Only state "0" offers cancel.
				if (order.getString("state").equals("0")) {
					cancelButton.setVisibility(View.VISIBLE);
					cancelButton
							.setOnClickListener(new BookVipCancelClickListener(
									this, orderId));
				}
				deleteButton.setOnClickListener(new BookVipDeleteClickListener(
						this, orderId));
				// A finished order (state "6") whose evalrate is "NULL" reopens the rating and
				// comment for evaluation. evalrate must be present here, or the catch ends setup.
				if (order.getString("state").equals("6")
						&& "NULL".equals(order.getString("evalrate"))) {
					commentEdit.setEnabled(true);
					ratingBar.setIsIndicator(false);
					estimateButton.setVisibility(View.VISIBLE);
					estimateButton
							.setOnClickListener(new BookVipEvaluateClickListener(
									this, orderId));
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Unlike the other order calls, this one does not show the progress dialog. item "2" is the
	 * same value VipRecordActivity uses to list orders.
	 */
	final void submitOrder() {
		Looper looper = Looper.myLooper();
		SubmitOrderHandler handler = new SubmitOrderHandler(this,
				looper, this);
		ApiClient client = new ApiClient(handler);
		Map params = new HashMap();
		params.put("sid", user.getSid());
		params.put("tel", tel);
		params.put("remark", remark);
		params.put("item", "2");
		params.put("num", trainNumber);
		params.put("startsta", startStation);
		params.put("endsta", destination);
		params.put("carriage", carriage);
		params.put("seatnum", seatNumber);
		params.put("seatdate", seatDate);
		params.put("whenservice", serviceTime);
		params.put("peersnum", companions);
		params.put("kind", serviceType);
		params.put("params", (new JSONArray()).toString());
		Log.d("", params.keySet().toString());
		client.request("serverOrder", params);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_vip);
		initViews();
	}

	/**
	 * Ids 0 and 1 build the same picker seeded from year, month and day. Any other id returns
	 * null, so no dialog is created.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			dialog = new DatePickerDialog(this, dateSetListener, year, month, day);
			break;

		case 1:
			dialog = new DatePickerDialog(this, dateSetListener, year, month, day);
			break;
		}
		return dialog;
	}

}
