/*
 * Robolectric tests of the rules behind the delay screens. The form checks run against stations
 * loaded from the test server. The list and result screens are fed hand-built JSON rows through
 * their intents. row builds one reply object in the queryTrainLate shape, with planned times in
 * Tddd/Tdcf and actual times in DS/FS. FIRST, MIDDLE and LAST are a first, a middle and a last
 * stop. The tests trace how each row becomes a list item or a result screen, and how each screen
 * refuses bad input.
 */
package com.vallero.train.activity.delay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vallero.train.TestSupport;
import com.vallero.train.activity.R;
import com.vallero.train.app.AppContext;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the delay screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DelayRulesTest {
  // A first stop 晚点, a middle stop 提前 and a last stop 正点, as queryTrainLate answers them.
  static final String FIRST = row("K1", "0", "晚点 10分钟", "08:00", "08:00", "08:10", "08:10");
  /**
   * Worked example: planned arrival 09:00 against actual 08:55, and planned departure 09:04
   * against actual 08:59, is 5 minutes early both ways.
   */
  static final String MIDDLE = row("K2", "1", "提前 5分钟", "09:00", "09:04", "08:55", "08:59");
  static final String LAST = row("K3", "2", "正点", "10:00", "10:00", "10:00", "10:00");
  /**
   * ROWS is the three rows as one JSON array, in stop order.
   */
  static final String ROWS = "[" + FIRST + "," + MIDDLE + "," + LAST + "]";

  /**
   * tddd and ds are the planned and actual arrival; tdcf and fs are the planned and actual
   * departure. DW and FW both get the same status text, and Zdlx gives the stop kind.
   */
  static String row(String train, String zdlx, String status, String tddd, String tdcf, String ds, String fs) {
    return "{\"messageCode\":\"200060\",\"ZCC\":\"" + train + "\",\"TRUEZCC\":\"" + train
        + "\",\"sfz\":\"南昌\",\"zdz\":\"福州\",\"Tddd\":\"2024-05-01 " + tddd + "\",\"Tdcf\":\"2024-05-01 " + tdcf
        + "\",\"DS\":\"2024年05月01日 " + ds + "\",\"FS\":\"2024年05月01日 " + fs + "\",\"DW\":\"" + status
        + "\",\"FW\":\"" + status + "\",\"Zdlx\":\"" + zdlx + "\"}";
  }

  @Before
  public void setUp() {
    TestSupport.startServer();
  }

  /**
   * Builds a list screen for 南昌 straight from the given data. Type "0" lists arrivals and "1"
   * lists departures.
   */
  static SearchResultListActivity list(String type, String data) {
    Intent intent = new Intent().putExtra("station", "南昌").putExtra("type", type).putExtra("data", data);
    return Robolectric.buildActivity(SearchResultListActivity.class, intent).setup().get();
  }

  @Test
  public void aStationOutsideTheLoadedListOrAMissingFieldIsRefused() {
    DelaySearchActivity byTrain = Robolectric.setupActivity(DelaySearchActivity.class);
    StationDelaySearchActivity byStation = Robolectric.setupActivity(StationDelaySearchActivity.class);
    // Both forms must have their station lists before validation can reject an unknown station.
    TestSupport.await(() -> !byTrain.stationNames.isEmpty() && !byStation.stationNames.isEmpty());

    // Only a station is given on one form and nothing on the other; both are refused with the same
    // toast.
    byTrain.startStationInput.setText("南昌");
    byTrain.findViewById(R.id.submit).performClick();
    assertEquals("请输入车站和车次信息", ShadowToast.getTextOfLatestToast());
    byStation.findViewById(R.id.submit).performClick();
    assertEquals("请输入车站和车次信息", ShadowToast.getTextOfLatestToast());

    byTrain.trainNumberInput.setText("K571");
    // 广州 is not in the loaded station list, so both forms refuse it before sending anything.
    byTrain.startStationInput.setText("广州");
    byTrain.findViewById(R.id.submit).performClick();
    assertEquals("目前只能查询南昌铁路局管段内赣闽两省车站信息", ShadowToast.getTextOfLatestToast());
    byStation.startStationInput.setText("广州");
    byStation.findViewById(R.id.submit).performClick();
    assertEquals("目前只能查询南昌铁路局管段内赣闽两省车站信息", ShadowToast.getTextOfLatestToast());
    // No progress dialog is left showing and no screen is started after a refusal.
    assertFalse(byTrain.progressDialog.isShowing() || byStation.progressDialog.isShowing());
    assertNull(shadowOf(byTrain).getNextStartedActivity());
    assertNull(shadowOf(byStation).getNextStartedActivity());
  }

  @Test
  public void parseResultsKeepsArrivalsOrDeparturesWithStatusAndTimes() {
    SearchResultListActivity arrivals = list("0", ROWS);
    // A first stop has no arrival, so its arrival item is an empty map.
    assertTrue(((Map) arrivals.items.get(0)).isEmpty());
    // State "0" is early, and the times come from Tddd and DS.
    assertEquals("{realTime=预计时间：08:55, planTime=计划时间：09:00, state=0, lateInfo=提前 5分钟, train=K2}",
        arrivals.items.get(1).toString());
    // State "1" is on time (LAST is 正点).
    assertEquals("1", ((Map) arrivals.items.get(2)).get("state"));

    SearchResultListActivity departures = list("1", ROWS);
    // State "2" is late; departures use Tdcf and FS, so 08:00 is planned and 08:10 is expected.
    assertEquals("{realTime=预计时间：08:10, planTime=计划时间：08:00, state=2, lateInfo=晚点 10分钟, train=K1}",
        departures.items.get(0).toString());
    assertEquals("计划时间：09:04", ((Map) departures.items.get(1)).get("planTime"));
    // A last stop has no departure, so its departure item is empty.
    assertTrue(((Map) departures.items.get(2)).isEmpty());

    // An empty item still renders a row, with a blank train name.
    View empty = arrivals.getListView().getAdapter().getView(0, null, arrivals.getListView());
    assertEquals("", ((TextView) empty.findViewById(R.id.train)).getText().toString());
  }

  @Test
  public void theResultShowsOriginAndTerminal() {
    // The train is passed in lower case as "k1".
    Intent intent = new Intent().putExtra("station", "南昌").putExtra("type", "1").putExtra("train", "k1")
        .putExtra("group", FIRST);
    SearchResultActivity first = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    assertEquals("南昌", ((TextView) first.findViewById(R.id.start_station)).getText().toString());
    assertEquals("福州", ((TextView) first.findViewById(R.id.end_station)).getText().toString());
    // For a first stop, the arrival field shows 始发站 and the l1 block is hidden.
    assertEquals("始发站", ((TextView) first.findViewById(R.id.arrive_time)).getText().toString());
    assertEquals(View.GONE, first.findViewById(R.id.l1).getVisibility());
    assertEquals(View.VISIBLE, first.findViewById(R.id.l2).getVisibility());

    // The same intent is reused with only the group row swapped for the last stop.
    intent.putExtra("group", LAST);
    SearchResultActivity last = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    // For a last stop, the departure field shows 终点站, the arrival time is filled, and l2 is
    // hidden.
    assertEquals("终点站", ((TextView) last.findViewById(R.id.start_time)).getText().toString());
    assertEquals("10:00", ((TextView) last.findViewById(R.id.arrive_time)).getText().toString());
    assertEquals(View.GONE, last.findViewById(R.id.l2).getVisibility());
  }

  @Test
  public void refreshReplacesTheList() {
    // The stale list holds a single K9 row that the server's reply does not contain.
    SearchResultListActivity stale = list("0", "[" + row("K9", "1", "正点", "01:00", "01:00", "01:00", "01:00") + "]");
    stale.findViewById(R.id.refresh).performClick();
    // Refresh asks the server again, opens a new list screen and finishes the old one.
    SearchResultListActivity fresh = TestSupport.follow(stale);
    assertTrue(stale.isFinishing());
    assertEquals("南昌", ((TextView) fresh.findViewById(R.id.station)).getText().toString());
    // The server's 南昌 arrivals give three items, with K1086 second.
    assertEquals(3, fresh.items.size());
    assertEquals("K1086", ((Map) fresh.items.get(1)).get("train"));
  }

  @Test
  public void watchingWhileLoggedOutIsRefused() {
    Intent intent = new Intent().putExtra("station", "南昌").putExtra("type", "0").putExtra("train", "K1")
        .putExtra("group", MIDDLE);
    SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    result.findViewById(R.id.submit).performClick();
    ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
        .performClick();
    // Watching while logged out is refused with the server's re-login toast; nothing is added to
    // the focus list and the progress dialog is closed.
    TestSupport.await(() -> "访问失败，请您重新登陆。".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(AppContext.getInstance().getFocusList().isEmpty());
    assertFalse(result.progressDialog.isShowing());
  }
}
