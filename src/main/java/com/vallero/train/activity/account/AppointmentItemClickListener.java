/*
 * Opens RateActivity for a tapped appointment, passing the server id from the activity's stored
 * JSON array and the phone, time, kind and item from the displayed row at the same position. A
 * JSONException, such as an entry without "id", is printed and no screen opens.
 */
package com.vallero.train.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vallero.train.activity.redhat.RateActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 我的预约： 点击ListItem跳转
 *
 * @file AppointmentItemClickListener.java
 *
 */
class AppointmentItemClickListener implements AdapterView.OnItemClickListener{
	final MyAppointmentActivity activity;
	AppointmentItemClickListener(MyAppointmentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Intent intent = new Intent(activity,RateActivity.class);
			JSONObject appointment = activity.getJsonArray().getJSONObject(position);
			intent.putExtra("id", appointment.getString("id"));
			intent.putExtra("phone", activity.appointments.get(position).get("phone").toString());
			intent.putExtra("time", activity.appointments.get(position).get("date").toString());
			// Kind exists only on service rows, so other rows send an empty kind instead of
			// reading a missing entry.
			if(activity.appointments.get(position).get("item").equals("预约服务")){
				intent.putExtra("kind", activity.appointments.get(position).get("kind").toString());
			}else{
				intent.putExtra("kind", "");
			}
			intent.putExtra("item", activity.appointments.get(position).get("item").toString());
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
