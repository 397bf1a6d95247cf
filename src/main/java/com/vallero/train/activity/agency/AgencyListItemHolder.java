/*
 * Caches the three TextViews of one agency list row so AgencyListAdapter can rebind a recycled
 * view without looking them up again.
 */
package com.vallero.train.activity.agency;

import android.widget.TextView;

class AgencyListItemHolder {

    final AgencyListAdapter adapter;

    TextView nameView;
    TextView distanceView;
    TextView addressView;

    AgencyListItemHolder(AgencyListAdapter adapter) {
        this.adapter=adapter;
    }
}
