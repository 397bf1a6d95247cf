/*
 * Records the chosen county name on AgencyLocationActivity, reached through the city and province
 * listeners that created it; submitQuery reads the county spinner directly rather than this field.
 */
package com.vallero.train.activity.agency;

import android.view.View;
import android.widget.AdapterView;

class CountySelectedListener implements AdapterView.OnItemSelectedListener {

    final CitySelectedListener cityListener;

    CountySelectedListener(CitySelectedListener cityListener) {
        this.cityListener=cityListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        cityListener.provinceListener.
                activity.selectedCounty = cityListener.provinceListener.
                activity.countySpinner.getSelectedItem().toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
