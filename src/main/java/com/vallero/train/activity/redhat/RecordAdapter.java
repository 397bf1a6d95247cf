/*
 * Binds the record list activity's items, one HashMap per order, to rows inflated from the
 * vip_list_item layout. The adapter keeps no data of its own: count, items and row text are read
 * live from activity.items, so list changes appear once the adapter is notified.
 */
package com.vallero.train.activity.redhat;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallero.train.activity.R;

import java.util.HashMap;

class RecordAdapter extends BaseAdapter {
	final RedhatRecordActivity activity;

	RecordAdapter(final RedhatRecordActivity activity) {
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
		// Row ids are just positions, so an id does not follow its record when the list is
		// reordered.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RecordViewHolder holder;
		// Rows are recycled: a new row is inflated without attaching it to the parent, since
		// ListView attaches it, and its six text views are cached in a holder stored as the tag; a
		// reused row gets that holder back and skips findViewById.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.vip_list_item,
					parent, false);
			holder = new RecordViewHolder(this);
			holder.trainView = (TextView) convertView.findViewById(R.id.train);
			holder.serviceView = (TextView) convertView
					.findViewById(R.id.service_type);
			holder.stateView = (TextView) convertView.findViewById(R.id.state);
			holder.startStationView = (TextView) convertView
					.findViewById(R.id.start_station);
			holder.endStationView = (TextView) convertView
					.findViewById(R.id.end_station);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.update_time);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		// Each map must hold all six keys with non-null values, because toString is called on
		// every lookup and a missing key throws NullPointerException.
		holder.trainView.setText(((HashMap) activity.items.get(position)).get("train")
				.toString());
		holder.serviceView.setText(((HashMap) activity.items.get(position)).get("service")
				.toString());
		holder.timeView.setText(((HashMap) activity.items.get(position)).get("time").toString());
		holder.stateView.setText(((HashMap) activity.items.get(position)).get("state")
				.toString());
		holder.startStationView.setText(((HashMap) activity.items.get(position))
				.get("startStation").toString());
		holder.endStationView.setText(((HashMap) activity.items.get(position)).get("endStation")
				.toString());

		return convertView;
	}
}
