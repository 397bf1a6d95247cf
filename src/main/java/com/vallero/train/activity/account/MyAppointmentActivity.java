/*
 * Lists the user's appointments with a footer button and loads them from the "getMyServerOrder"
 * action using the session id of the account in AppContext. initViews fills the inherited keys,
 * dataList and adapter before calling loadAppointments, so the adapter is in place before any
 * reply arrives. The reply goes to AppointmentHandler on the current thread's looper.
 */
package com.vallero.train.activity.account;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.vallero.train.activity.BaseListActivity;
import com.vallero.train.activity.R;
import com.vallero.train.app.AppContext;
import com.vallero.train.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class MyAppointmentActivity extends BaseListActivity {


  ListView listView;

  View footerView;

  LayoutInflater inflater;

  private ImageButton backButton;

  /**
   * getListItems returns this list, not the inherited dataList set up in initViews.
   */
  ArrayList<HashMap<String, Object>> appointments = new ArrayList<HashMap<String, Object>>();

  ArrayList<HashMap<String, Object>> getListItems() {
    return appointments;
  }

  private void initViews() {
    inflater = LayoutInflater.from(this);
    listView = getListView();


    // The footer is added before setAdapter; older Android versions reject addFooterView once an
    // adapter is set.
    footerView = getLayoutInflater().inflate(R.layout.focus_list_foot, null);
    ImageButton addTrainButton = (ImageButton) footerView.findViewById(R.id.add_train);
    listView.addFooterView(footerView);

    // Field names for each row of appointment data.
    keys = new String[] {"item", "phone", "date", "kind", "state"};


    // Starts empty; rows appear only after the load completes.
    dataList = new ArrayList<Map<String, Object>>();

    adapter = new AppointmentAdapter(this);

    listView.setAdapter(adapter);

    listView.setOnItemClickListener(new AppointmentItemClickListener(this));

    addTrainButton.setOnClickListener(new DelaySearchListener(this));



    backButton = (ImageButton) findViewById(R.id.back);
    backButton.setOnClickListener(new AppointmentBackListener(this));

    // Called last, after the list and adapter are fully wired.
    loadAppointments();

  }


  @Override
  public void loadAppointments() {
    // Shown before the request; nothing in this method hides it.
    progressDialog.show();

    Looper looper = Looper.myLooper();
    AppointmentHandler handler = new AppointmentHandler(this, looper, this);
    ApiClient client = new ApiClient(handler);

    Map<String, String> params = new HashMap<String, String>();

    params.put("sid", AppContext.getInstance().getAccount().getSid());
    params.put("params", new JSONArray().toString());

    client.request("getMyServerOrder", params);

  }



  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.my_appointment);

    initViews();

  }
}
