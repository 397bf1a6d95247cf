/*
 * Lets the user narrow a ticket-agency search by province, city, county and name, then sends the
 * query and opens the results list. The spinners cascade: ProvinceSelectedListener fills the city
 * spinner when a province is chosen, and CitySelectedListener fills the county spinner when a city
 * is chosen. Both write into the selection fields and resource id tables held here.
 * SubmitClickListener shows the progress dialog and calls submitQuery, whose
 * TicketPointResponseHandler hides it and starts AgencyListActivity on success.
 */
package com.vallero.train.activity.agency;

import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.vallero.train.activity.BaseActivity;
import com.vallero.train.activity.R;
import com.vallero.train.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class AgencyLocationActivity extends BaseActivity {

    private EditText pointNameEdit;

    private ImageButton backButton;
    private ImageButton submitButton;

    Spinner provinceSpinner;

    /**
     * The city and county spinners are assigned by the selection listeners, not by initViews, so
     * submitQuery relies on a province and a city having been selected first.
     */
    Spinner citySpinner;

    Spinner countySpinner;

    /**
     * Spinner positions written by the selection listeners; they index the id tables below and
     * stay null until the first selection event.
     */
    Integer provinceIndex;
    Integer cityIndex;

    private ArrayAdapter provinceAdapter;
    ArrayAdapter cityAdapter;
    ArrayAdapter countyAdapter;

    String selectedProvince;
    String selectedCity;
    String selectedCounty;

    /**
     * City-list array for each province, indexed by province spinner position, so
     * R.array.province_item must list the provinces in this order; a position past its two entries
     * throws.
     */
    int[] provinceItemIds = {
            R.array.fujian_province_item,
            R.array.jiangxi_province_item
    };
    /**
     * County-list array for each Fujian city, indexed by city spinner position, so
     * fujian_province_item must list its cities in this same order; entry 0 is the same array in
     * both provinces' tables.
     */
    int[] fujianCityItemIds = {
            R.array.quanbu_city_item,
            R.array.huzhou_city_item,
            R.array.xiamen_city_item,
            R.array.putian_city_item,
            R.array.sanming_city_item,
            R.array.quanzhou_city_item,
            R.array.zhangzhou_city_item,
            R.array.nanp_city_item,
            R.array.longyan_city_item,
            R.array.ningde_city_item,
    };
    int[] jiangxiCityItemIds = {
            R.array.quanbu_city_item,
            R.array.nanchang_city_item,
            R.array.jingdezhen_city_item,
            R.array.pingxiang_city_item,
            R.array.jiujiang_city_item,
            R.array.xinyu_city_item,
            R.array.yingtan_city_item,
            R.array.ganzhou_city_item,
            R.array.jian_city_item,
            R.array.jiangxi_yichun_city_item,
            R.array.jiangxi_wuzhou_city_item,
            R.array.shangrao_city_item
    };

    /**
     * Builds a fresh adapter from arrayId and sets it on the spinner, replacing its previous
     * entries; afterwards only the spinner holds the new adapter.
     */
    final void populateSpinner(Spinner spinner, ArrayAdapter adapter,
                               int arrayId) {
        adapter = ArrayAdapter.createFromResource(this, arrayId,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Only the province spinner gets entries and a listener here; the city and county spinners are
     * found and filled later by the selection listeners.
     */
    private void initViews() {

        pointNameEdit = (EditText) this.findViewById(R.id.point_name_edit);

        provinceSpinner = (Spinner) this.findViewById(R.id.province_spinner);
        provinceSpinner.setPrompt("请选择省份");
        provinceAdapter = ArrayAdapter.createFromResource(this,
                R.array.province_item, android.R.layout.simple_spinner_item);
        provinceAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        provinceSpinner.setAdapter(provinceAdapter);
        provinceSpinner.setOnItemSelectedListener(
                new ProvinceSelectedListener(this));

        backButton = (ImageButton) this.findViewById(R.id.back);
        backButton.setOnClickListener(new LocationBackListener(this));

        submitButton = (ImageButton) this.findViewById(R.id.submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));

    }

    /**
     * The response handler is bound to this thread's looper, so this must run on a thread that has
     * one, such as the UI thread SubmitClickListener calls it from.
     */
    public void submitQuery() {
        Looper looper=Looper.myLooper();
        TicketPointResponseHandler handler=
                new TicketPointResponseHandler(this, looper, this);
        ApiClient client=new ApiClient(handler);

        Map<String,String> params=new HashMap<String,String>();

        // Province is always sent; city and county are left out when their spinner shows "全部", and
        // name only when its trimmed text is non-empty. Example: a province chosen, city "全部" and
        // a blank name send just prov and params.
        params.put("prov", provinceSpinner.getSelectedItem().toString().trim());
        if (!citySpinner.getSelectedItem().toString().trim().
                equals("全部")) {
            params.put("city",citySpinner.getSelectedItem().toString().trim());
        }
        if (!countySpinner.getSelectedItem().toString().
                equals("全部")) {
            params.put("county",countySpinner.getSelectedItem().toString().trim());
        }
        if (!(pointNameEdit.getText().toString().trim().equals("")) &&
                pointNameEdit.getText().toString().trim() != null) {
            params.put("name",pointNameEdit.getText().toString().trim());
        }
        // "params" is always an empty JSON array, "[]".
        params.put("params", new JSONArray().toString());
        Log.d("", params.toString());
        client.request("queryTicketPoint",params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.agency_location);

        initViews();

    }

}
