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
	AppointmentItemClickListener(MyAppointmentActivity a){
		this.activity = a;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Intent i = new Intent(activity,RateActivity.class);
			JSONObject obj = activity.getJsonArray().getJSONObject(position);
			i.putExtra("id", obj.getString("id"));
			i.putExtra("phone", activity.appointments.get(position).get("phone").toString());
			i.putExtra("time", activity.appointments.get(position).get("date").toString());
			if(activity.appointments.get(position).get("item").equals("预约服务")){
				i.putExtra("kind", activity.appointments.get(position).get("kind").toString());
			}else{
				i.putExtra("kind", "");
			}
			i.putExtra("item", activity.appointments.get(position).get("item").toString());
			activity.startActivity(i);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
