/*
 * Item click handler for the agency list that skips header rows and opens the given activity's
 * class with the tapped row's longitude and latitude as extras.
 */
package com.vallero.train.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vallero.train.activity.agency.AgencyListActivity;

public class GroupMapItemClickListener implements AdapterView.OnItemClickListener {

  private AgencyListActivity agencyList;
  private Activity activity;
  private int headerCount;

  public GroupMapItemClickListener(AgencyListActivity agencyList, Activity activity,
      int headerCount) {
    super();
    this.agencyList = agencyList;
    this.activity = activity;
    this.headerCount = headerCount;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Header rows come first; with headerCount 1, position 3 maps to data index 2 and position 0
    // does nothing.
    if (position > (headerCount - 1)) {
      int i = position - headerCount;
      Intent intent = new Intent();
      // Only the activity's class is used; a new instance is launched from the agency list.
      intent.setClass(agencyList, this.activity.getClass());
      intent.putExtra("action", "group_map_position");
      // The lng and lat values are converted with toString and parsed; a non-numeric value throws
      // NumberFormatException.
      intent.putExtra("longitude",
          Double.parseDouble(agencyList.getDataList().get(i).get("lng").toString()));
      intent.putExtra("latitude",
          Double.parseDouble(agencyList.getDataList().get(i).get("lat").toString()));
      agencyList.startActivity(intent);
    }
  }

}
