/*
 * Closes the agency search screen when its back button is clicked, leaving AgencyLocationActivity
 * through finish().
 */
package com.vallero.train.activity.agency;

import android.view.View;

class LocationBackListener implements View.OnClickListener{
    final AgencyLocationActivity activity;

    LocationBackListener(AgencyLocationActivity activity) {

        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
