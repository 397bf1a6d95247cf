/*
 * Closes the agency list when its back button is clicked, returning to the activity that started
 * it.
 */
package com.vallero.train.activity.agency;

import android.view.View;

class AgencyListBackListener implements View.OnClickListener{

    final AgencyListActivity activity;

    AgencyListBackListener(AgencyListActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
