/*
 * Reacts to a city choice in AgencyLocationActivity by recording the city index and name, then
 * filling the county spinner from the selected province's county-list table at that city position.
 * It is attached by ProvinceSelectedListener, so provinceIndex is already set when it runs. It
 * then attaches a CountySelectedListener to the refilled county spinner.
 */
package com.vallero.train.activity.agency;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.vallero.train.activity.R;

class CitySelectedListener implements AdapterView.OnItemSelectedListener {

    final ProvinceSelectedListener provinceListener;

    CitySelectedListener(ProvinceSelectedListener provinceListener) {
        this.provinceListener=provinceListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        provinceListener.activity.cityIndex = provinceListener.activity.citySpinner.getSelectedItemPosition();
        provinceListener.activity.selectedCity = provinceListener.activity.citySpinner.getSelectedItem().toString();
        Log.v("test", "city: " +
                provinceListener.activity.citySpinner.getSelectedItem().toString() +
                provinceListener.activity.cityIndex.toString());

        // Each city change gives the county spinner a new adapter and listener, replacing its
        // previous entries.
        provinceListener.activity.countySpinner = (Spinner) provinceListener.activity.findViewById(R.id.county_spinner);
        provinceListener.activity.countySpinner.setPrompt("请选择县区");
        // 0: Fujian, 1: Jiangxi
        switch (provinceListener.activity.provinceIndex) {
            case 0:
                // Example: province 1 with city position 2 loads jiangxiCityItemIds[2], the
                // jingdezhen_city_item list.
                provinceListener.activity.populateSpinner(provinceListener.activity.countySpinner, provinceListener.activity.countyAdapter,
                        provinceListener.activity.fujianCityItemIds[provinceListener.activity.cityIndex]);
                break;
            case 1:
                provinceListener.activity.populateSpinner(provinceListener.activity.countySpinner, provinceListener.activity.countyAdapter,
                        provinceListener.activity.jiangxiCityItemIds[provinceListener.activity.cityIndex]);
                break;
        }
        provinceListener.activity.countySpinner.setOnItemSelectedListener(
                new CountySelectedListener(this));

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
