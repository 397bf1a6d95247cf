/*
 * Click handler that leaves the appointments screen for the train delay search: it starts
 * DelaySearchActivity and then finishes MyAppointmentActivity, so pressing back does not return to
 * the list.
 */
package com.vallero.train.activity.account;

import android.content.Intent;
import android.view.View;

import com.vallero.train.activity.delay.DelaySearchActivity;

/**
 * 
 * @description 我的预约： 点击预定，跳转到车次查询界面
 *
 * @file DelaySearchListener.java
 *
 */
class DelaySearchListener implements View.OnClickListener{
	final MyAppointmentActivity activity;
	DelaySearchListener(MyAppointmentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,DelaySearchActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
