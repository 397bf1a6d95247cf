/*
 * Red-hat porter booking screen with two modes, chosen by the "result" extra: an empty form for a
 * new order, or an existing order shown read-only. initViews finds the views, loads the
 * destination autocomplete from the stationArray preference and fills contact and phone from the
 * signed-in account. Listener classes call back into the package-private methods:
 * prepareDatePicker stores the date that onCreateDialog opens on, submitBooking sends a new order,
 * and cancelOrder, hideItem and submitRating act on a shown order. Each request goes through
 * ApiClient with a handler on the calling thread's looper, and all start from the sid and empty
 * params array built by orderParams.
 */
package com.vallero.train.activity.redhat;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;

import com.vallero.train.activity.BaseActivity;
import com.vallero.train.activity.R;
import com.vallero.train.app.AppContext;
import com.vallero.train.model.TrainStation;
import com.vallero.train.net.ApiClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Red-hat porter booking form; when started with a "result" extra it shows that existing order
 * read-only with cancel, hide and rating actions.
 */
public class BookRedHatActivity extends BaseActivity {

	EditText trainNumberEdit;
	EditText offStationEdit;
	AutoCompleteTextView destinationEdit;
	EditText carriageEdit;
	EditText seatEdit;
	EditText dateEdit;
	EditText companionEdit;
	EditText remarkEdit;
	EditText contactEdit;
	EditText phoneEdit;
	/**
	 * submitBooking sends these strings, not the edits' current text, so they must be set before
	 * it runs.
	 */
	String trainNumberText;
	String offStationText;
	String destinationText;
	String carriageText;
	String seatText;
	String dateText;
	String companionText;
	String remarkText;
	String contactText;
	String phoneText;
	RatingBar ratingBar;
	EditText commentEdit;
	private Button cancelButton;
	private Button deleteButton;
	private Button headsUpButton;
	private Button estimateButton;
	private ImageButton submitButton;
	private ImageButton backButton;
	/**
	 * Rows for the destination autocomplete, each a HashMap of brandSearchText (pinyin) and
	 * brandName (station name). It stays empty when the preference is missing, and keeps the rows
	 * parsed before a JSONException.
	 */
	private final ArrayList stationItems = new ArrayList();
	/**
	 * Read once when the activity is constructed, so a later setAccount on AppContext is not seen
	 * by this screen.
	 */
	private final TrainStation user = AppContext.getInstance().getAccount();
	/**
	 * year, month and day are set by prepareDatePicker and read by onCreateDialog; month is
	 * zero-based as Calendar.MONTH returns it, so January is 0.
	 */
	int year;
	int month;
	int day;
	/**
	 * Only target 0 writes the picked date into dateEdit.
	 */
	int datePickerTarget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_red_hat);
		initViews();
	}

	private void initViews() {
		trainNumberEdit = (EditText) findViewById(R.id.train_number);
		offStationEdit = (EditText) findViewById(R.id.off_station);
		destinationEdit = (AutoCompleteTextView) findViewById(R.id.destination);
		carriageEdit = (EditText) findViewById(R.id.block);
		seatEdit = (EditText) findViewById(R.id.seat);
		dateEdit = (EditText) findViewById(R.id.date);
		companionEdit = (EditText) findViewById(R.id.companion);
		remarkEdit = (EditText) findViewById(R.id.service_remark);
		contactEdit = (EditText) findViewById(R.id.contact);
		phoneEdit = (EditText) findViewById(R.id.phone);
		ratingBar = (RatingBar) findViewById(R.id.rate);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		cancelButton = (Button) findViewById(R.id.cancel);
		deleteButton = (Button) findViewById(R.id.del);
		headsUpButton = (Button) findViewById(R.id.headsup);
		estimateButton = (Button) findViewById(R.id.estimate);
		submitButton = (ImageButton) findViewById(R.id.submit);
		backButton = (ImageButton) findViewById(R.id.back);

		// In order mode the phone is then replaced by the order's tel, while the contact keeps the
		// account name.
		contactEdit.setText(user.getName());
		phoneEdit.setText(user.getPhone());
		SharedPreferences preferences = AppContext.getInstance().getPreferences();
		// Each station entry needs both pinYin and station; a missing key throws JSONException,
		// which ends the loop and keeps the rows added so far.
		if (preferences.contains("stationArray")) {
			try {
				JSONArray stations = new JSONArray(preferences.getString("stationArray", ""));
				for (int i = 0; i < stations.length(); i++) {
					HashMap item = new HashMap();
					item.put("brandSearchText", stations.getJSONObject(i).getString("pinYin"));
					item.put("brandName", stations.getJSONObject(i).getString("station"));
					stationItems.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The pinyin goes into searchText and the station name into brandName of each dropdown
		// row.
		destinationEdit.setAdapter(new SimpleAdapter(this, stationItems,
				R.layout.main_item_three_line_row, new String[] { "brandSearchText",
						"brandName" }, new int[] { R.id.searchText, R.id.brandName }));
		destinationEdit.setOnItemClickListener(new BrandItemClickListener(this));
		dateEdit.setOnFocusChangeListener(new DateFocusListener(this));
		backButton.setOnClickListener(new FinishClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
		headsUpButton.setOnClickListener(new HeadsUpClickListener(this));

		Intent intent = getIntent();
		// Opened from an existing order: fill in its data and show it read-only
		if (intent.hasExtra("result")) {
			try {
				JSONObject order = new JSONObject(intent.getStringExtra("result"));
				if (order.has("num"))
					trainNumberEdit.setText(order.getString("num"));
				if (order.has("startsta"))
					offStationEdit.setText(order.getString("startsta"));
				if (order.has("endsta"))
					destinationEdit.setText(order.getString("endsta"));
				if (order.has("carriage"))
					carriageEdit.setText(order.getString("carriage"));
				if (order.has("seatnum"))
					seatEdit.setText(order.getString("seatnum"));
				if (order.has("seatdate"))
					dateEdit.setText(order.getString("seatdate"));
				if (order.has("peersnum"))
					companionEdit.setText(order.getString("peersnum"));
				if (order.has("remark"))
					remarkEdit.setText(order.getString("remark"));
				if (order.has("tel"))
					phoneEdit.setText(order.getString("tel"));
				// The literal "NULL" counts as no rating; any other evalrate must parse as a float
				// for the bar to show it, after which the bar becomes read-only.
				if (order.has("evalrate") && !"NULL".equals(order.getString("evalrate"))) {
					ratingBar.setRating(Float.parseFloat(order.getString("evalrate")));
					ratingBar.setIsIndicator(true);
				}
				if (order.has("evalnr") && !"NULL".equals(order.getString("evalnr"))) {
					commentEdit.setText(order.getString("evalnr"));
					commentEdit.setEnabled(false);
					estimateButton.setVisibility(View.GONE);
				}
				// Every field is disabled and drawn in the hint colour, including contactEdit,
				// which the order does not refill.
				int hint = getResources().getColor(R.color.hint);
				for (EditText edit : new EditText[] { trainNumberEdit, offStationEdit, destinationEdit,
						carriageEdit, seatEdit, dateEdit, companionEdit, remarkEdit, contactEdit,
						phoneEdit }) {
					edit.setEnabled(false);
					edit.setTextColor(hint);
				}
				deleteButton.setVisibility(View.VISIBLE);
				submitButton.setVisibility(View.GONE);
				// A missing id or state throws here, after the fields are locked and submit is
				// hidden, so no cancel, hide or rating listener gets attached.
				String id = order.getString("id");
				// Only an order in state "0" gets the cancel button.
				if (order.getString("state").equals("0")) {
					cancelButton.setVisibility(View.VISIBLE);
					cancelButton.setOnClickListener(new ActionClickListener(this, id));
				}
				deleteButton.setOnClickListener(new HideConfirmClickListener(this, id));
				// Rating is offered only for a finished order (state 6) that has no rating yet.
				if (order.getString("state").equals("6")
						&& "NULL".equals(order.getString("evalrate"))) {
					// Re-enables the comment and bar even when the evalnr branch above has locked
					// them.
					commentEdit.setEnabled(true);
					ratingBar.setIsIndicator(false);
					estimateButton.setVisibility(View.VISIBLE);
					estimateButton.setOnClickListener(new RatingSubmitListener(this, id));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Seeds the picker with today and hides the keyboard.
	 */
	void prepareDatePicker(View view) {
		// Uses the device's default time zone, so the seeded date is the local date.
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// A null InputMethodManager skips hiding; otherwise any soft keyboard for the view's
		// window is closed.
		if (imm != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only dialog id 0 exists: it opens on the stored year, month and day, and
		// BookDateSetListener receives the pick. Any other id returns null.
		if (id == 0)
			return new DatePickerDialog(this, new BookDateSetListener(this), year, month, day);
		return null;
	}

	/**
	 * Base map for every request: the account's sid plus "params" as an empty JSON array,
	 * serialised as "[]". Each caller adds its own keys.
	 */
	private Map<String, String> orderParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", user.getSid());
		params.put("params", new JSONArray().toString());
		return params;
	}

	/**
	 * Sends the checked form; SubmitClickListener has already shown the progress dialog.
	 */
	void submitBooking() {
		Map<String, String> params = orderParams();
		// Every booking from this form carries item "1".
		params.put("item", "1");
		params.put("num", trainNumberText);
		params.put("startsta", offStationText);
		params.put("endsta", destinationText);
		params.put("carriage", carriageText);
		params.put("seatnum", seatText);
		params.put("seatdate", dateText);
		params.put("peersnum", companionText);
		params.put("remark", remarkText);
		params.put("tel", phoneText);
		// The handler is bound to the calling thread's looper, so the reply is handled on that
		// thread.
		new ApiClient(new BookResultHandler(this, Looper.myLooper(), this))
				.request("serverOrder", params);
	}

	/**
	 * Shows the progress dialog itself, unlike submitBooking, and sends the order id as serviceid
	 * to cancelServerOrder.
	 */
	void cancelOrder(String id) {
		progressDialog.show();
		Map<String, String> params = orderParams();
		params.put("serviceid", id);
		new ApiClient(new CancelResultHandler(this, Looper.myLooper(), this))
				.request("cancelServerOrder", params);
	}

	/**
	 * Sends serverOrderDel with the id as serviceid; the reply goes to OperationResultHandler, the
	 * same handler type submitRating uses.
	 */
	void hideItem(String id) {
		progressDialog.show();
		Map<String, String> params = orderParams();
		params.put("serviceid", id);
		new ApiClient(new OperationResultHandler(this, Looper.myLooper(), this))
				.request("serverOrderDel", params);
	}

	/**
	 * rate and comment are passed through unchanged as rate and nr to serverEval.
	 */
	void submitRating(String id, String rate, String comment) {
		progressDialog.show();
		Map<String, String> params = orderParams();
		params.put("serviceid", id);
		params.put("rate", rate);
		params.put("nr", comment);
		new ApiClient(new OperationResultHandler(this, Looper.myLooper(), this))
				.request("serverEval", params);
	}
}
