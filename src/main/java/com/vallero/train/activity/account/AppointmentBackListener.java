/*
 * Back-button click handler for the appointments screen; a click finishes the
 * MyAppointmentActivity it was given, with no other cleanup.
 */
package com.vallero.train.activity.account;

import android.view.View;

/**
 * 
 * @description 我的预约： 点击返回，直接关闭页面即可
 *
 * @file AppointmentBackListener.java
 *
 */
class AppointmentBackListener implements View.OnClickListener{
	final MyAppointmentActivity activity;
	AppointmentBackListener(MyAppointmentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
