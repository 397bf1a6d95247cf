/*
 * Adapts the activity's appointments list, a list of string-keyed maps, to rows of the
 * appointment_list_item layout. Count and items are read live from that list, so callers change
 * the list and then call notifyDataSetChanged. Row views are recycled through a view holder stored
 * in each view's tag, and every field is rewritten on each bind.
 */
package com.vallero.train.activity.account;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallero.train.activity.R;

/**
 * 
 * @description 我的预约(提醒)： 列表适配器
 *
 * @file AppointmentAdapter.java
 *
 */
class AppointmentAdapter extends BaseAdapter{
	final MyAppointmentActivity activity;
	AppointmentAdapter(MyAppointmentActivity activity){
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return activity.appointments.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.appointments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when rows are added or removed.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppointmentViewHolder holder = null;
		
		// Only a fresh inflation looks up the five TextViews; a recycled view gets them back from
		// the tag set below.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.appointment_list_item, parent, false);
			holder = new AppointmentViewHolder(this);
			holder.phoneText = (TextView) convertView.findViewById(R.id.phone);
			holder.itemText = (TextView) convertView
					.findViewById(R.id.item);
			holder.kindText = (TextView) convertView
					.findViewById(R.id.kind);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.date);
			holder.stateText = (TextView)convertView.findViewById(R.id.state);
			convertView.setTag(holder);
		} else {
			holder = (AppointmentViewHolder) convertView.getTag();
		}
		// Each row must hold phone, date, item and state, since calling toString on a missing
		// entry throws a NullPointerException.
		holder.phoneText.setText(activity.appointments.get(position).get("phone")
				.toString());
		holder.dateText.setText(activity.appointments.get(position).get("date")
				.toString());
		holder.itemText.setText(activity.appointments.get(position).get("item").toString());
		// Only service rows carry a kind; other rows clear the field so a recycled view does not
		// keep the previous row's kind.
		if(activity.appointments.get(position).get("item").equals("预约服务")){
			holder.kindText.setText(activity.appointments.get(position).get("kind").toString());
		}else{
			holder.kindText.setText("");
		}
		holder.stateText.setText(activity.appointments.get(position).get("state")
				.toString());
		
		
		return convertView;
	}


}
