/*
 * List adapter for the VIP order list. The count and items come straight from the activity's items
 * list. getView binds one row map's six values to the text views of vip_list_item, reusing the
 * given view when there is one.
 */
package com.vallero.train.activity.vip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallero.train.activity.R;

import java.util.HashMap;

/**
 * Adapter over the activity's items list; each item is a map holding the six keys of the order
 * list.
 */
class VipOrderAdapter extends BaseAdapter {
	final VipRecordActivity activity;

	VipOrderAdapter(VipRecordActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.items.size();
	}

	public Object getItem(int position) {
		return activity.items.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is reloaded.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated only when there is no view to recycle; a recycled row has all six
		// fields rebound below, so no old text remains.
		if (view == null)
			view = activity.inflater.inflate(R.layout.vip_list_item, parent, false);
		// Every row must hold all six keys; a missing one makes toString throw
		// NullPointerException.
		HashMap row = (HashMap) activity.items.get(position);
		((TextView) view.findViewById(R.id.train)).setText(row.get("train").toString());
		((TextView) view.findViewById(R.id.service_type)).setText(row.get("service").toString());
		((TextView) view.findViewById(R.id.update_time)).setText(row.get("time").toString());
		((TextView) view.findViewById(R.id.state)).setText(row.get("state").toString());
		((TextView) view.findViewById(R.id.start_station)).setText(row.get("startStation")
				.toString());
		((TextView) view.findViewById(R.id.end_station)).setText(row.get("endStation")
				.toString());
		return view;
	}
}
