/*
 * Caches the five TextViews of one appointment row so AppointmentAdapter can rebind a recycled
 * view without repeated lookups.
 */
package com.vallero.train.activity.account;

import android.widget.TextView;

class AppointmentViewHolder{
	final AppointmentAdapter adapter;
	TextView phoneText;
	TextView dateText;
	TextView itemText;
	TextView kindText;
	TextView stateText;
	AppointmentViewHolder(AppointmentAdapter adapter){
		this.adapter = adapter;
	}
	
}
