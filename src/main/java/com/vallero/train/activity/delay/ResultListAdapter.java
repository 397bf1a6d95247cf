/*
 * Adapter backed by the activity's items list and read through columnKeys. keys[0] is the status
 * code, and keys[1] to keys[4] fill the train, planned time, actual time and late info. The text
 * helper turns a missing value into "", so a row without a key shows blank rather than "null".
 */
package com.vallero.train.activity.delay;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallero.train.activity.R;

import java.util.Map;

/**
 * Adapter over the activity's items: one train per row, its status coloured as on
 * SearchResultActivity. A row that parseResults left empty shows empty.
 */
class ResultListAdapter extends BaseAdapter {
	final SearchResultListActivity activity;

	ResultListAdapter(final SearchResultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Null-safe string read used for every cell.
	 */
	private static String text(Map row, String key) {
		Object value = row.get(key);
		return value == null ? "" : value.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.delay_result_list_item, parent, false);
		}
		// Each element of items must be a Map, or this cast throws ClassCastException.
		Map row = (Map) activity.items.get(position);
		// columnKeys must have at least five entries, since indexes 0 to 4 are read.
		String[] keys = activity.columnKeys;
		((TextView) convertView.findViewById(R.id.train)).setText(text(row, keys[1]));
		((TextView) convertView.findViewById(R.id.planTime)).setText(text(row, keys[2]));
		((TextView) convertView.findViewById(R.id.realTime)).setText(text(row, keys[3]));
		((TextView) convertView.findViewById(R.id.lateInfo)).setText(text(row, keys[4]));
		TextView stateView = (TextView) convertView.findViewById(R.id.state);
		String state = text(row, keys[0]);
		// The text colour is reset on every call, and each branch below sets a background too, so
		// a recycled row never keeps the previous row's status look.
		stateView.setTextColor(activity.resources.getColor(R.color.white));
		// "0" and "2" are both shown on red and "1" on green. Anything else, including "", gets no
		// label and a transparent background.
		if (state.equals("0")) {
			stateView.setText("提前");
			stateView.setBackgroundColor(activity.resources.getColor(R.color.red));
		} else if (state.equals("1")) {
			stateView.setText("正点");
			stateView.setBackgroundColor(activity.resources.getColor(R.color.green));
		} else if (state.equals("2")) {
			stateView.setText("晚点");
			stateView.setBackgroundColor(activity.resources.getColor(R.color.red));
		} else {
			stateView.setText("");
			stateView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}
}
