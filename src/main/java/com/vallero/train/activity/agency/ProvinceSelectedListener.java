/*
 * Reacts to a province choice in AgencyLocationActivity by recording its index and name, filling
 * the city spinner with that province's city list and attaching a CitySelectedListener to it. It
 * also assigns the county spinner field, so CitySelectedListener and submitQuery find it set.
 */
package com.vallero.train.activity.agency;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.vallero.train.activity.R;

class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

    final AgencyLocationActivity activity;

    ProvinceSelectedListener(AgencyLocationActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        activity.provinceIndex = activity.provinceSpinner.getSelectedItemPosition();
        activity.selectedProvince = activity.provinceSpinner.getSelectedItem().toString();

        activity.citySpinner = (Spinner) activity.findViewById(R.id.city_spinner);
        Log.v("test", "province: " +
                activity.provinceSpinner.getSelectedItem().toString() +
                activity.provinceIndex.toString());

        activity.countySpinner = (Spinner) activity.findViewById(R.id.county_spinner);

        activity.citySpinner = (Spinner) activity.findViewById(R.id.city_spinner);
        activity.citySpinner.setPrompt("请选择城市");
        // Example: position 1 loads provinceItemIds[1], jiangxi_province_item, whose city order
        // must match jiangxiCityItemIds.
        activity.populateSpinner(activity.citySpinner, activity.cityAdapter, activity.provinceItemIds[activity.provinceIndex]);
        activity.citySpinner.setOnItemSelectedListener(new CitySelectedListener(this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
