/*
 * Robolectric tests of the ticket-agency search, driven as a user would drive it against the test
 * server. Before each test, setUp plants a last known GPS fix, opens the query screen from the
 * main screen's agency button, and keeps that screen in the field query. The choose and entries
 * helpers work the spinners on that screen. submit sends the query, follows it to the list screen
 * and waits for the rows to gain distances. rows reads each row back as one "name distance
 * address" string, which the tests compare with fixed text.
 */
package com.vallero.train.activity.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.vallero.train.TestSupport;
import com.vallero.train.activity.MainActivity;
import com.vallero.train.activity.PostionOverlayActivity;
import com.vallero.train.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Ticket agencies by area, nearest first, and one agency on the map. */
@RunWith(RobolectricTestRunner.class)
public class AgencyJobsTest {

  /**
   * The query screen opened in setUp; each test gets a new one, and choose, entries and submit all
   * read their views from it.
   */
  private AgencyLocationActivity query;

  @Before
  public void setUp() {
    // The server has to be running before any screen that queries it is created.
    TestSupport.startServer();
    // The host's last known fix: in Fuzhou, about 400 m from 东街口.
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(26.0910);
    here.setLongitude(119.2980);
    Context context = RuntimeEnvironment.getApplication();
    // The fix is set on the shadow LocationManager before MainActivity is set up, so every screen
    // created afterwards finds it already in place.
    shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
        .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    main.findViewById(R.id.agency).performClick();
    // query is the screen that the agency button click started.
    query = TestSupport.follow(main);
    // Runs the work the new screen posted to the main looper, so its spinners are filled before a
    // test reads them.
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void agenciesOfACityAreListedNearestFirst() {
    // Only the city is chosen, so the province spinner stays at its initial entry and the county
    // stays at 全部.
    choose(R.id.city_spinner, "福州");
    AgencyListActivity list = submit();

    List<String> rows = rows(list);
    // The five Fuzhou agencies; the whole-province test gets these five plus 中山路 in the other
    // city.
    assertEquals(5, rows.size());
    assertEquals("东街口火车票代售点 0.4km 福州市鼓楼区东街92号", rows.get(0));
    assertEquals("五四路火车票代售点 1.5km 福州市鼓楼区五四路158号", rows.get(1));
  }

  @Test
  public void aRowShowsTheAgencyWithTheWalkingRouteAndMyPosition() {
    choose(R.id.city_spinner, "福州");
    AgencyListActivity list = submit();
    ListView listView = list.getListView();
    // Clicking the first row, the nearest agency, opens the map screen for that agency.
    listView.performItemClick(listView.getChildAt(0), 0, 0);
    PostionOverlayActivity map = TestSupport.follow(list);
    MapView mapView = map.findViewById(R.id.map_view);
    // Overlays are added asynchronously. The walking route is awaited at index 0, and my position
    // is then expected at index 1, above it.
    TestSupport.await(() -> mapView.getOverlays().get(0) instanceof RouteOverlay);

    assertTrue(mapView.getOverlays().get(1) instanceof MyLocationOverlay);
    TextView popup = map.findViewById(R.id.popup);
    // The popup stays empty until the map itself is clicked.
    assertEquals("", popup.getText().toString());
    mapView.performClick();
    assertEquals("我的位置", popup.getText().toString());
  }

  @Test
  public void wholeProvinceSortsEveryCityByDistanceInKm() {
    // 全部 city and county are left out of the query: both Fujian cities come back.
    AgencyListActivity list = submit();

    List<String> rows = rows(list);
    String[] nearestFirst = {"东街口火车票代售点 0.4km", "五四路火车票代售点 1.5km", "华林路火车票代售点 3.7km",
        "万寿路火车票代售点 3.8km", "金山火车票代售点 6.9km", "中山路火车票代售点 219.1km"};
    // Checks the count before the loop, so a missing or extra row fails here and not as an index
    // error.
    assertEquals(nearestFirst.length, rows.size());
    for (int i = 0; i < nearestFirst.length; i++) {
      // The trailing space makes sure the distance ends exactly there, so "0.4km" cannot match a
      // longer number such as "0.45km". The row is passed as the failure message.
      assertTrue(rows.get(i), rows.get(i).startsWith(nearestFirst[i] + " "));
    }
  }

  @Test
  public void anAgencyWithoutCoordinatesLeavesTheListItsRowsBeforeIt() {
    // The JSON reply is put straight into the intent, skipping the query screen. The second agency
    // has empty lat and lng strings.
    Intent intent = new Intent(query, AgencyListActivity.class).putExtra("result",
        "[{\"name\":\"东街口火车票代售点\",\"addr\":\"福州市鼓楼区东街92号\",\"lat\":\"26.0878\",\"lng\":\"119.2965\"},"
            + "{\"name\":\"新店火车票代售点\",\"addr\":\"福州市晋安区\",\"lat\":\"\",\"lng\":\"\"}]");
    AgencyListActivity list = Robolectric.buildActivity(AgencyListActivity.class, intent).setup().get();
    ShadowLooper.idleMainLooper();
    ListView listView = list.getListView();
    // A ListView creates no child views until it is laid out, so without this call getChildCount
    // would be zero whatever the adapter holds.
    listView.layout(0, 0, 480, 800);

    // Only the agency before the one without coordinates gets a row.
    assertEquals(1, listView.getChildCount());
    assertEquals("东街口火车票代售点 0.4km 福州市鼓楼区东街92号", rows(list).get(0));
  }

  @Test
  public void noAgencyFoundSaysSo() {
    choose(R.id.province_spinner, "江西省");
    choose(R.id.city_spinner, "景德镇");
    query.findViewById(R.id.submit).performClick();
    // The reply arrives asynchronously, so the test waits for the toast rather than checking it
    // straight after the click.
    TestSupport.await(() -> ShadowToast.getLatestToast() != null);

    assertEquals("没有找到！", ShadowToast.getTextOfLatestToast());
    // With no result, the query screen stays open and starts no list.
    assertNull(shadowOf(query).getNextStartedActivity());
  }

  @Test
  public void countyListFollowsTheChosenCity() {
    // No city is chosen yet, so the county list holds only 全部.
    assertEquals("[全部]", entries(R.id.county_spinner));
    choose(R.id.city_spinner, "福州");
    assertTrue(entries(R.id.county_spinner).startsWith("[全部, 鼓楼区, 台江区,"));
    // 台江区 is chosen first, so that switching to 厦门 has a county selection to reset; the reset
    // brings it back to 全部.
    choose(R.id.county_spinner, "台江区");
    choose(R.id.city_spinner, "厦门");
    assertEquals("[全部, 思明区, 海沧区, 湖里区, 集美区, 同安区, 翔安区]", entries(R.id.county_spinner));
    assertEquals("全部", ((Spinner) query.findViewById(R.id.county_spinner)).getSelectedItem());

    // Changing the province empties the county list again, down to 全部.
    choose(R.id.province_spinner, "江西省");
    assertEquals("[全部]", entries(R.id.county_spinner));
    choose(R.id.city_spinner, "抚州");
    assertTrue(entries(R.id.county_spinner).startsWith("[全部, 临川区, 东乡区,"));
  }

  /**
   * Selects the first item equal to entry and idles the main looper so that selection listeners
   * run before the method returns. If entry is missing, it fails with every item listed.
   */
  private void choose(int spinnerId, String entry) {
    Spinner spinner = query.findViewById(spinnerId);
    for (int i = 0; i < spinner.getCount(); i++) {
      if (spinner.getItemAtPosition(i).equals(entry)) {
        spinner.setSelection(i);
        ShadowLooper.idleMainLooper();
        return;
      }
    }
    // The listing shows what was offered, for example "景德镇 not in [全部]".
    throw new AssertionError(entry + " not in " + entries(spinnerId));
  }

  /**
   * Lists the spinner's items in order. ArrayList.toString gives the "[全部, 鼓楼区, ...]" form that
   * the tests compare with.
   */
  private String entries(int spinnerId) {
    Spinner spinner = query.findViewById(spinnerId);
    List<Object> out = new ArrayList<>();
    for (int i = 0; i < spinner.getCount(); i++) {
      out.add(spinner.getItemAtPosition(i));
    }
    return out.toString();
  }

  /** Sends the query and opens the list, then waits for the location fix to add distances. */
  private AgencyListActivity submit() {
    query.findViewById(R.id.submit).performClick();
    AgencyListActivity list = TestSupport.follow(query);
    // Rows show a distance only after the fix is applied, so the wait ends once the first row
    // contains "km".
    TestSupport.await(() -> rows(list).get(0).contains("km"));
    return list;
  }

  /** What each row shows: name, distance, address. */
  private static List<String> rows(AgencyListActivity list) {
    ListView listView = list.getListView();
    ListAdapter adapter = listView.getAdapter();
    List<String> out = new ArrayList<>();
    for (int i = 0; i < adapter.getCount(); i++) {
      // A null convertView makes the adapter inflate a new row each time, so the rows can be read
      // without laying out the ListView.
      View row = adapter.getView(i, null, listView);
      out.add(((TextView) row.findViewById(R.id.name)).getText() + " "
          + ((TextView) row.findViewById(R.id.dis)).getText() + " "
          + ((TextView) row.findViewById(R.id.address)).getText());
    }
    return out;
  }
}
