/*
 * Opens the order-detail screen for a tapped record row, passing that record's JSON text as the
 * "result" extra. The list position is used directly as the index into the activity's stored
 * records array.
 */
package com.vallero.train.activity.redhat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

class RedhatRecordItemClickListener implements AdapterView.OnItemClickListener {
	final RedhatRecordActivity activity;

	RedhatRecordItemClickListener(RedhatRecordActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, BookRedHatActivity.class);
		try {
			intent.putExtra("result", activity.getRecords().getJSONObject(position)
					.toString());
			activity.startActivity(intent);
		} catch (JSONException e) {
			// A position with no JSON object in the array ends here and opens nothing.
			e.printStackTrace();
		}
	}
}
