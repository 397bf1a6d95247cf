/*
 * Caches one list row's six text views so a recycled row can be filled without searching its view
 * tree again.
 */
package com.vallero.train.activity.redhat;

import android.widget.TextView;

class RecordViewHolder {
	TextView serviceView;
	TextView timeView;
	TextView trainView;
	TextView startStationView;
	TextView endStationView;
	TextView stateView;
	final RecordAdapter adapter;

	RecordViewHolder(final RecordAdapter adapter) {
		this.adapter = adapter;
	}
}
