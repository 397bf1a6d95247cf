package com.vallero.train.activity.agency;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records the chosen county text; submitQuery reads the spinner directly.
 */
class CountySelectedListener implements AdapterView.OnItemSelectedListener {

    final CitySelectedListener cityListener;

    CountySelectedListener(CitySelectedListener cityListener) {
        this.cityListener=cityListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {

        cityListener.provinceListener.
                activity.selectedCounty = cityListener.provinceListener.
                activity.countySpinner.getSelectedItem().toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
