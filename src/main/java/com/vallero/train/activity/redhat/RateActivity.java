/*
 * Rating screen for one appointment. onCreate shows the item, phone, time and kind extras and
 * wires the submit and back buttons. submitRating sends serverEval with the account's sid, the
 * "id" extra as serviceid, the whole-number rating and the trimmed comment after showing the
 * progress dialog, and RateResultHandler handles the reply on the calling thread's looper. An
 * empty comment stops the send with a toast.
 */
package com.vallero.train.activity.redhat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vallero.train.activity.BaseActivity;
import com.vallero.train.activity.R;
import com.vallero.train.app.AppContext;
import com.vallero.train.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Rates one of my appointments: shows the order passed by the appointment list (extras item,
 * phone, time, kind and id) and sends a star rating with a comment.
 */
public class RateActivity extends BaseActivity {
	private RatingBar ratingBar;
	private EditText commentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.item)).setText(intent.getStringExtra("item"));
		((TextView) findViewById(R.id.phone)).setText(intent.getStringExtra("phone"));
		((TextView) findViewById(R.id.time)).setText(intent.getStringExtra("time"));
		((TextView) findViewById(R.id.kind)).setText(intent.getStringExtra("kind"));
		ratingBar = (RatingBar) findViewById(R.id.rate);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		((Button) findViewById(R.id.submit)).setOnClickListener(new RateClickListener(this));
		((ImageButton) findViewById(R.id.back)).setOnClickListener(new RateFinishListener(this));
	}

	/**
	 * Only the comment is checked, so a rating of zero stars is sent as "0".
	 */
	void submitRating() {
		String comment = commentEdit.getText().toString().trim();
		if (comment.equals("")) {
			Toast.makeText(this, "请输入评价内容", Toast.LENGTH_LONG).show();
			return;
		}
		progressDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", AppContext.getInstance().getAccount().getSid());
		params.put("serviceid", getIntent().getStringExtra("id"));
		// The rating is cast to int, so half stars drop.
		params.put("rate", (int) ratingBar.getRating() + "");
		params.put("nr", comment);
		// An empty JSON array, sent as "[]", the same as the red-hat form's requests.
		params.put("params", new JSONArray().toString());
		new ApiClient(new RateResultHandler(this, Looper.myLooper(), this))
				.request("serverEval", params);
	}
}
