/*
 * Robolectric tests of the train-delay features, each run end to end against the test server
 * started in setUp. They cover searching by train and by station, watching a train and cancelling
 * it, the tab screen with its notice, and the background TrainLateService. searchTrain is shared
 * by the search tests. awaitReplyFor looks into the main message queue through reflection, so a
 * reply can be read before its handler runs. searchers finds the threads running TrainLateSearcher
 * by their stacks, so a test can see one start and end.
 */
package com.vallero.train.activity.delay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.widget.TextView;

import com.vallero.train.TestSupport;
import com.vallero.train.activity.MainActivity;
import com.vallero.train.activity.R;
import com.vallero.train.app.AppContext;
import com.vallero.train.handler.LateNotifyHandler;
import com.vallero.train.model.TrainLateInfo;
import com.vallero.train.service.TrainLateService;
import com.vallero.train.shadows.ShadowLocalActivityManager;
import com.vallero.train.shadows.ShadowTabActivity;
import com.vallero.train.shadows.ShadowTabHost;
import com.vallero.train.shadows.ShadowTabSpec;
import com.vallero.train.task.TrainLateSearcher;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The delay searches and watched trains, each as a user runs it against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTabHost.class, ShadowTabSpec.class, ShadowTabActivity.class,
    ShadowLocalActivityManager.class})
public class DelayJobsTest {
  // Formatted once, when the class loads, in the default time zone. It is the date a watched train
  // gets when the date picker is confirmed without changes.
  static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

  @Before
  public void setUp() {
    TestSupport.startServer();
  }

  // Returns the text of a TextView on the given screen.
  static String text(android.app.Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** The search by train, with the stations loaded from the server, queried for one train. */
  static SearchResultActivity searchTrain(String train, String station) {
    DelaySearchActivity search = Robolectric.setupActivity(DelaySearchActivity.class);
    // The station input's adapter is set once the station list has arrived from the server; typing
    // before that would have nothing to match.
    TestSupport.await(() -> search.startStationInput.getAdapter() != null);
    search.trainNumberInput.setText(train);
    // The station is typed with a trailing space, and the result still shows plain 鹰潭.
    search.startStationInput.setText(station + " ");
    search.findViewById(R.id.submit).performClick();
    // The result screen is the one the submit click started.
    return TestSupport.follow(search);
  }

  @Test
  public void aTrainAtAStationShowsItsTimesAndStatus() {
    // The train is typed in lower case and comes back as K571.
    SearchResultActivity result = searchTrain("k571", "鹰潭");
    // Loading the stations also caches them in preferences under stationArray.
    assertTrue(AppContext.getInstance().getPreferences().getString("stationArray", "").contains("鹰潭"));
    assertEquals("K571", text(result, R.id.title));
    assertEquals("鹰潭", text(result, R.id.station));
    // Worked example: planned 10:02 and actual 10:27 give the 25 minutes shown; planned 10:08 and
    // actual 10:33 give 25 minutes too.
    assertEquals("10:02", text(result, R.id.arrive_time));
    assertEquals("10:27", text(result, R.id.exactStart));
    assertEquals("10:08", text(result, R.id.start_time));
    assertEquals("10:33", text(result, R.id.exactArrive));
    assertEquals("晚点", text(result, R.id.exactStartLate));
    assertEquals("25分钟", text(result, R.id.exactStartLate2));
    assertEquals("25分钟", text(result, R.id.exactArriveLate2));
  }

  @Test
  public void aStationListsItsTrainsAndARowOpensTheTrain() {
    StationDelaySearchActivity search = Robolectric.setupActivity(StationDelaySearchActivity.class);
    // Waits until the station names have loaded from the server.
    TestSupport.await(() -> !search.stationNames.isEmpty());
    search.startStationInput.setText("新余");
    search.findViewById(R.id.submit).performClick();
    SearchResultListActivity list = TestSupport.follow(search);
    assertEquals("新余", text(list, R.id.station));
    // 新余 has a single train, which is 提前 (early).
    assertEquals(1, list.getListView().getCount());
    View row = list.getListView().getAdapter().getView(0, null, list.getListView());
    assertEquals("D6543", ((TextView) row.findViewById(R.id.train)).getText().toString());
    assertEquals("提前", ((TextView) row.findViewById(R.id.state)).getText().toString());
    // Clicking that row opens the train's own result screen.
    shadowOf(list.getListView()).performItemClick(0);
    SearchResultActivity result = TestSupport.follow(list);
    assertEquals("D6543", text(result, R.id.title));
    assertEquals("12:45", text(result, R.id.exactStart));
  }

  @Test
  public void aLoggedInUserWatchesATrain() {
    TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
    // Logging in can itself start a service, as the searcher test shows. Clearing the record makes
    // the next started service the one that watching starts.
    shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
    SearchResultActivity result = searchTrain("D3101", "厦门");
    result.findViewById(R.id.submit).performClick();
    ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
        .performClick();
    TestSupport.await(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
    // The seed account already watches one train, which the refresh test counts, so the new one is
    // at index 1.
    TrainLateInfo watched = AppContext.getInstance().getFocusList().get(1);
    assertEquals("D3101 厦门 0 " + TODAY,
        watched.getQcc() + " " + watched.getStation() + " " + watched.getType() + " " + watched.getDate());
    // A successful watch starts TrainLateService.
    assertEquals(TrainLateService.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
  }

  @Test
  public void watchedTrainsRefreshAndOneIsCancelledAfterAsking() {
    TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
    MyFocusListActivity focus = Robolectric.setupActivity(MyFocusListActivity.class);
    TestSupport.await(() -> focus.getListView().getCount() == 1);
    // The refresh is started by hand, by setting the spinner and calling onRefresh. The test then
    // waits for the screen to clear it.
    focus.swipeRefresh.setRefreshing(true);
    focus.onRefresh();
    TestSupport.await(() -> !focus.swipeRefresh.isRefreshing());
    View row = focus.getListView().getAdapter().getView(0, null, focus.getListView());
    assertEquals("K571", ((TextView) row.findViewById(R.id.train)).getText().toString());
    assertEquals("到达", ((TextView) row.findViewById(R.id.type)).getText().toString());

    shadowOf(focus.getListView()).performItemClick(0);
    // The neutral button of the dialog that the row click opens is the one that cancels the watch.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    TestSupport.await(() -> "取消关注成功！".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(AppContext.getInstance().getFocusList().isEmpty());
    // The local focus list empties first; the ListView catches up later, so its count is awaited.
    TestSupport.await(() -> focus.getListView().getCount() == 0);
  }

  @Test
  public void theTabsSwitchColourAndTheNoticeCanStayHidden() {
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    main.findViewById(R.id.delay).performClick();
    DelayTabActivity tabs = TestSupport.follow(main);
    // The first tab shows the train search, so its train-number field is visible.
    assertTrue(tabs.tabHost.getCurrentView().findViewById(R.id.train_number).isShown());
    tabs.stationTab.performClick();
    assertEquals(1, tabs.tabHost.getCurrentTab());
    // The station tab reuses a layout with the train-number field hidden.
    assertEquals(View.GONE, tabs.tabHost.getCurrentView().findViewById(R.id.train_number).getVisibility());
    int mainColor = tabs.getResources().getColor(R.color.main_color);
    int white = tabs.getResources().getColor(R.color.white);
    // The selected tab gets the main colour and the other tab gets white; the selected tab's title
    // turns white.
    assertEquals(mainColor, ((ColorDrawable) tabs.stationTab.getBackground()).getColor());
    assertEquals(white, ((ColorDrawable) tabs.trainTab.getBackground()).getColor());
    assertEquals(white, tabs.stationTabTitle.getCurrentTextColor());
    tabs.focusTab.performClick();
    assertEquals(2, tabs.tabHost.getCurrentTab());
    // While logged out, the focus tab still becomes current and only warns with a toast.
    assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());

    // The notice closes; it returns next time unless "don't show again" was ticked.
    tabs.findViewById(R.id.confirm).performClick();
    // Confirming without the box ticked hides the notice for this screen only, so a new screen
    // shows it again.
    assertFalse(tabs.needToKnowLayout.isShown());
    DelayTabActivity again = Robolectric.setupActivity(DelayTabActivity.class);
    assertTrue(again.needToKnowLayout.isShown());
    again.noteCheckBox.setChecked(true);
    again.findViewById(R.id.confirm).performClick();
    // Once the box is ticked, every later screen starts with the notice GONE.
    assertEquals(View.GONE, Robolectric.setupActivity(DelayTabActivity.class).needToKnowLayout.getVisibility());
  }

  /** Waits, without handling it, for a reply addressed to a handler of the given class. */
  static Message awaitReplyFor(Class<?> target) throws Exception {
    // Reads the queue's private list head and each message's private next link through reflection,
    // walking the pending messages without dispatching any of them.
    Field head = MessageQueue.class.getDeclaredField("mMessages");
    Field next = Message.class.getDeclaredField("next");
    head.setAccessible(true);
    next.setAccessible(true);
    MessageQueue queue = Looper.getMainLooper().getQueue();
    // Polls every 20 ms for up to 10 seconds, then fails.
    for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
      // Holds the queue's own lock while walking it, so a message being enqueued cannot change the
      // links mid-walk.
      synchronized (queue) {
        for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
          // The first pending message whose target handler is an instance of target is returned;
          // it stays queued and unhandled.
          if (target.isInstance(m.getTarget())) {
            return m;
          }
        }
      }
    }
    throw new AssertionError("no reply for " + target);
  }

  @Test
  public void aSearcherRoundCachesAndQueriesTodaysWatchedTrains() throws Exception {
    TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
    // Login started the service; its intent is reused so the service is built as the app would
    // start it.
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    List<TrainLateInfo> watched = AppContext.getInstance().getFocusList();
    // This entry is dated 2099-01-01, not today, so the searcher leaves it out. That is why the
    // reply holds one row.
    TrainLateInfo tomorrow = new TrainLateInfo();
    tomorrow.setQcc("D3101");
    tomorrow.setStation("厦门");
    tomorrow.setType("0");
    tomorrow.setTime("");
    tomorrow.setDate("2099-01-01");
    watched.add(tomorrow);

    // Creating the service starts the searcher round, which sends its reply to a
    // LateNotifyHandler.
    Robolectric.buildService(TrainLateService.class, started).create();
    // The reply's obj is a JSON text whose "result" array holds one row per queried train.
    JSONArray rows = new JSONObject(awaitReplyFor(LateNotifyHandler.class).obj.toString()).getJSONArray("result");
    assertEquals(1, rows.length());
    assertEquals("K571", rows.getJSONObject(0).getString("ZCC"));
    // The same round also caches the station and train lists in preferences.
    TestSupport.await(() -> AppContext.getInstance().getPreferences().contains("stationArray")
        && AppContext.getInstance().getPreferences().getString("trainArray", "").contains("K8725"));
    // LateNotifyHandler reads the row under its hidden keys; with this reply it changes nothing.
    ShadowLooper.idleMainLooper();
    assertEquals("", watched.get(0).getTime());
  }

  @Test
  public void theSearcherEndsWhenItsServiceStops() throws Exception {
    // Searcher threads already alive from earlier work are recorded, so that only the one this
    // service starts is counted.
    Set<Thread> before = searchers();
    ServiceController<TrainLateService> service = Robolectric.buildService(TrainLateService.class).create();
    Set<Thread> started = new HashSet<>();
    // New threads are gathered across polls until exactly one new searcher is alive.
    TestSupport.await(() -> {
      started.addAll(searchers());
      started.removeAll(before);
      return started.size() == 1;
    });
    // Destroying the service should end its searcher within the five-second join.
    service.destroy();
    Thread searcher = started.iterator().next();
    searcher.join(5000);
    assertFalse(searcher.isAlive());
  }

  /** The live threads running a TrainLateSearcher. */
  private static Set<Thread> searchers() {
    Set<Thread> out = new HashSet<>();
    // A thread counts when any frame on its stack has exactly the TrainLateSearcher class name.
    // Inner or lambda classes of it have other names and do not match.
    Thread.getAllStackTraces().forEach((thread, stack) -> {
      for (StackTraceElement frame : stack) {
        if (frame.getClassName().equals(TrainLateSearcher.class.getName())) {
          out.add(thread);
        }
      }
    });
    return out;
  }
}
