package com.vallero.train.activity.vip;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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

/**
 * Booking form for a service order; when started with a "result" extra it shows that existing
 * order read-only with cancel, delete and evaluate actions.
 */
public class BookVIPActivity extends BaseActivity {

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
	private List trainNumbers;
	ArrayList brandItems;
	SharedPreferences preferences;
	int year;
	int month;
	int day;
	/**
	 * Only mode 0 writes the picked date into the date field.
	 */
	int dateSetMode;

	public BookVIPActivity() {
		app = AppContext.getInstance();
		user = app.getAccount();
		trainNumbers = new ArrayList();
		brandItems = new ArrayList();
		preferences = AppContext.getInstance().getPreferences();
		dateSetListener = new BookVipDateSetListener(this);
	}

	/**
	 * Assigned in the constructor, which runs before field initializers declared later take effect
	 * only if they have none; this one has none, so the constructor value stays.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener;

	private void hideKeyboard(View view) {
		try {
			InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService("input_method");
			IBinder ibinder = view.getWindowToken();
			// With no window token there is no window to hide the keyboard from, so nothing is
			// done.
			if (ibinder != null)
				inputmethodmanager.hideSoftInputFromWindow(ibinder, 0);
		} catch (Exception exception) {
		}
	}

	final void deleteOrder(String s) {
		progressDialog.show();
		Looper looper = Looper.myLooper();
		OrderActionHandler orderactionhandler = new OrderActionHandler(this,
				looper, this);
		ApiClient apiclient = new ApiClient(orderactionhandler);
		Map map = new HashMap();
		map.put("sid", user.getSid());
		map.put("serviceid", s);
		// Every request sends an empty JSON array as "params" alongside the named fields.
		map.put("params", (new JSONArray()).toString());
		Log.d("", map.keySet().toString());
		apiclient.request("serverOrderDel", map);
	}

	private void addBrandItem(String s, String s1) {
		HashMap hashmap = new HashMap();
		hashmap.put("brandSearchText", s);
		hashmap.put("brandName", s1);
		brandItems.add(hashmap);
	}

	final void submitEvaluation(String s, String s1, String s2) {
		progressDialog.show();
		Looper looper = Looper.myLooper();
		OrderActionHandler orderactionhandler = new OrderActionHandler(this,
				looper, this);
		ApiClient apiclient = new ApiClient(orderactionhandler);
		Map map = new HashMap();
		map.put("sid", user.getSid());
		map.put("serviceid", s);
		map.put("rate", s1);
		map.put("nr", s2);
		map.put("params", (new JSONArray()).toString());
		Log.d("", map.keySet().toString());
		apiclient.request("serverEval", map);
	}

	final void cancelOrder(String s) {
		progressDialog.show();
		Looper looper = Looper.myLooper();
		CancelOrderHandler cancelorderhandler = new CancelOrderHandler(this,
				looper, this);
		ApiClient apiclient = new ApiClient(cancelorderhandler);
		Map map = new HashMap();
		map.put("sid", user.getSid());
		map.put("serviceid", s);
		map.put("params", (new JSONArray()).toString());
		Log.d("", map.keySet().toString());
		apiclient.request("cancelServerOrder", map);
	}

	private void initViews() {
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
		java.util.List list = new ArrayList();
		list.add("出发前");
		list.add("到达后");
		list.add("全程");
		// Spinner positions 0, 1, 2 are matched against "whenservice" when an existing order is
		// loaded, so this order must not change.
		android.widget.ArrayAdapter arrayadapter = new ArrayAdapter(this,
				android.R.layout.simple_dropdown_item_1line, list);
		serviceTimeSpinner.setAdapter(arrayadapter);
		java.util.List list1 = new ArrayList();
		list1.add("轮椅");
		list1.add("担架");
		// Position 0 is the wheelchair entry; an existing order with any other kind selects
		// position 1.
		serviceTypeAdapter = new ArrayAdapter(this,
				android.R.layout.simple_dropdown_item_1line, list1);
		serviceTypeSpinner.setAdapter(serviceTypeAdapter);
		offStationEdit
				.setOnItemClickListener(new BookVipBrandItemClickListener(this));
		destinationEdit
				.setOnItemClickListener(new DestinationItemClickListener(this));
		// Both station fields share one adapter over brandItems, so later addBrandItem calls show
		// in both after a refresh.
		SimpleAdapter simpleadapter = new SimpleAdapter(this, brandItems,
				R.layout.main_item_three_line_row, new String[] {
						"brandSearchText", "brandName" }, new int[] {
						R.id.searchText, R.id.brandName });
		offStationEdit.setAdapter(simpleadapter);
		destinationEdit.setAdapter(simpleadapter);
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		// Calendar fields 1, 2 and 5 are year, zero-based month and day of month, used as the
		// picker's initial date.
		year = calendar.get(1);
		month = calendar.get(2);
		day = calendar.get(5);
		dateEdit.setOnFocusChangeListener(new DateFocusChangeListener(this));
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new BookVipBackClickListener(this));
		submitButton = (ImageButton) findViewById(R.id.submit);
		submitButton.setOnClickListener(new BookVipSubmitClickListener(this));
		// Train and station suggestions load only when both cached arrays are present; a parse
		// error stops loading the rest.
		if (preferences.contains("stationArray")
				&& preferences.contains("trainArray")) {
			try {
				JSONArray jsonarray = new JSONArray(preferences.getString(
						"trainArray", ""));
				for (int k = 0; k < jsonarray.length(); k++) {
					JSONObject jsonobject = jsonarray.getJSONObject(k);
					HashMap hashmap = new HashMap();
					trainNumbers.add(jsonobject.getString("num"));
				}

				trainAdapter = new ArrayAdapter(this,
						android.R.layout.simple_dropdown_item_1line,
						trainNumbers);
				trainNumberEdit.setAdapter(trainAdapter);
				JSONArray jsonarray1 = new JSONArray(preferences.getString(
						"stationArray", ""));
				for (int i = 0; i < jsonarray1.length(); i++) {
					JSONObject jsonobject1 = jsonarray1.getJSONObject(i);
					HashMap hashmap1 = new HashMap();
					addBrandItem(jsonobject1.getString("pinYin"),
							jsonobject1.getString("station"));
				}

				offStationEdit.setAdapter(simpleadapter);
				destinationEdit.setAdapter(simpleadapter);
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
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
			try {
				String s = intent.getStringExtra("result");
				JSONObject jsonobject2 = new JSONObject(s);
				if (jsonobject2.has("num"))
					trainNumberEdit.setText(jsonobject2.getString("num"));
				if (jsonobject2.has("endsta"))
					destinationEdit.setText(jsonobject2.getString("endsta"));
				if (jsonobject2.has("carriage"))
					carriageEdit.setText(jsonobject2.getString("carriage"));
				if (jsonobject2.has("seatnum"))
					seatEdit.setText(jsonobject2.getString("seatnum"));
				if (jsonobject2.has("seatdate"))
					dateEdit.setText(jsonobject2.getString("seatdate"));
				if (jsonobject2.has("tel"))
					phoneEdit.setText(jsonobject2.getString("tel"));
				contactEdit.setText(user.getName());
				// "kind" is read without a has() check; if missing, the exception skips the rest,
				// including locking the fields.
				if (jsonobject2.getString("kind").equals("轮椅"))
					serviceTypeSpinner.setSelection(0);
				else
					serviceTypeSpinner.setSelection(1);
				if (jsonobject2.has("whenservice"))
					if (jsonobject2.getString("whenservice").equals("出发前"))
						serviceTimeSpinner.setSelection(0);
					else if (jsonobject2.getString("whenservice").equals("到达后"))
						serviceTimeSpinner.setSelection(1);
					else
						serviceTimeSpinner.setSelection(2);
				if (jsonobject2.has("peersnum"))
					companionEdit.setText(jsonobject2.getString("peersnum"));
				if (jsonobject2.has("startsta"))
					offStationEdit.setText(jsonobject2.getString("startsta"));
				// The server sends the text "NULL" for an order not yet rated or commented.
				if (jsonobject2.has("evalrate")
						&& !"NULL".equals(jsonobject2.getString("evalrate"))) {
					ratingBar.setRating(Float.parseFloat(jsonobject2
							.getString("evalrate")));
					ratingBar.setIsIndicator(true);
				}
				if (jsonobject2.has("evalnr")
						&& !"NULL".equals(jsonobject2.getString("evalnr"))) {
					commentEdit.setText(jsonobject2.getString("evalnr"));
					commentEdit.setEnabled(false);
					estimateButton.setVisibility(8);
				}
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
				// Visibility 0 is VISIBLE and 8 is GONE.
				deleteButton.setVisibility(0);
				submitButton.setVisibility(8);
				String s1 = jsonobject2.getString("id");
				// Cancel is offered only while the order is in state 0.
				if (jsonobject2.getString("state").equals("0")) {
					cancelButton.setVisibility(0);
					cancelButton
							.setOnClickListener(new BookVipCancelClickListener(
									this, s1));
				}
				deleteButton.setOnClickListener(new BookVipDeleteClickListener(
						this, s1));
				// Evaluation is reopened only for a finished order (state 6) that has no rating
				// yet.
				if (jsonobject2.getString("state").equals("6")
						&& "NULL".equals(jsonobject2.getString("evalrate"))) {
					commentEdit.setEnabled(true);
					ratingBar.setIsIndicator(false);
					estimateButton.setVisibility(0);
					estimateButton
							.setOnClickListener(new BookVipEvaluateClickListener(
									this, s1));
				}
			} catch (Exception exception) {
			}
		}
	}

	final void submitOrder() {
		Looper looper = Looper.myLooper();
		SubmitOrderHandler submitorderhandler = new SubmitOrderHandler(this,
				looper, this);
		ApiClient apiclient = new ApiClient(submitorderhandler);
		Map map = new HashMap();
		map.put("sid", user.getSid());
		map.put("tel", tel);
		map.put("remark", remark);
		// "item" 2 marks this order type; the record list requests the same value.
		map.put("item", "2");
		map.put("num", trainNumber);
		map.put("startsta", startStation);
		map.put("endsta", destination);
		map.put("carriage", carriage);
		map.put("seatnum", seatNumber);
		map.put("seatdate", seatDate);
		map.put("whenservice", serviceTime);
		map.put("peersnum", companions);
		map.put("kind", serviceType);
		map.put("params", (new JSONArray()).toString());
		Log.d("", map.keySet().toString());
		apiclient.request("serverOrder", map);
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.book_vip);
		initViews();
	}

	protected Dialog onCreateDialog(int i) {
		Object obj = null;
		switch (i) {
		case 0:
			// Both dialog ids open the same date picker seeded with the stored year, month and
			// day.
			obj = new DatePickerDialog(this, dateSetListener, year, month, day);
			break;

		case 1:
			obj = new DatePickerDialog(this, dateSetListener, year, month, day);
			break;
		}
		return ((Dialog) (obj));
	}

}
