package com.vallero.train.activity.vip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

/**
 * Opens the tapped order in the booking form, passing its record as a JSON string under "result".
 */
class VipOrderItemClickListener implements AdapterView.OnItemClickListener {
	final VipRecordActivity activity;

	VipOrderItemClickListener(VipRecordActivity viprecordactivity) {
		activity = viprecordactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		Intent intent = new Intent(activity, BookVIPActivity.class);
		try {
			intent.putExtra("result", activity.getRecords().getJSONObject(i).toString());
			activity.startActivity(intent);
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}
}
