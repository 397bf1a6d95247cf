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

	VipOrderItemClickListener(VipRecordActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, BookVIPActivity.class);
		try {
			// The position indexes the records array, which lines up with the list rows. An index
			// out of range throws a JSONException, so nothing opens.
			intent.putExtra("result", activity.getRecords().getJSONObject(position).toString());
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
