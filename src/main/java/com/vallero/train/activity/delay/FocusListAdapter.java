/*
 * Adapter whose count and items come straight from the activity's dataList, so the list changes
 * only when that list is edited and notifyDataSetChanged is called, as FocusListHandler does.
 * getView reuses a recycled row when one is given.
 */
package com.vallero.train.activity.delay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallero.train.activity.R;

import java.util.Map;

/**
 * Adapter over the activity's dataList: one watched train per row.
 */
class FocusListAdapter extends BaseAdapter {
	final MyFocusListActivity activity;

	FocusListAdapter(final MyFocusListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position; rows have no stable id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.focus_list_item, parent, false);
		}
		// The row is filled by getKeys()[0..2]. String.valueOf prints "null" for a missing key,
		// for example a type label that FocusListHandler did not set.
		Map row = (Map) activity.dataList.get(position);
		String[] keys = activity.getKeys();
		((TextView) convertView.findViewById(R.id.train)).setText(String.valueOf(row.get(keys[0])));
		((TextView) convertView.findViewById(R.id.station)).setText(String.valueOf(row.get(keys[1])));
		((TextView) convertView.findViewById(R.id.type)).setText(String.valueOf(row.get(keys[2])));
		return convertView;
	}
}
