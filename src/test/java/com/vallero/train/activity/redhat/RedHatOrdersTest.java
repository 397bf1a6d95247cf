/*
 * Robolectric tests of the red-hat orders and my appointments, driven through the screens against
 * the test server. logIn starts the server and logs in with a seed account. open clicks an entry,
 * follows it to the list screen and waits until the list's records have loaded. shown, type, click
 * and pickDate read and fill the views as a user would. bookPorter chains them into one complete
 * booking. The tests check each order state's label, which buttons and fields it enables, and the
 * notice shown above the list.
 */
package com.vallero.train.activity.redhat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vallero.train.TestSupport;
import com.vallero.train.activity.BaseListActivity;
import com.vallero.train.activity.MainActivity;
import com.vallero.train.activity.R;
import com.vallero.train.activity.account.MyAppointmentActivity;
import com.vallero.train.activity.delay.DelaySearchActivity;
import com.vallero.train.activity.vip.BookVIPActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Red-hat orders and my appointments, and their rules; the heads-up page is tested in HeadsUpActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class RedHatOrdersTest {

  /** The second seed account: orders in states 0 to 6, then one finished and rated, newest first. */
  static final String EVERY_STATE = "13700000000";

  /**
   * Logs in with the first seed account.
   */
  static MainActivity logIn() {
    return logIn(TestSupport.ACCOUNT);
  }

  /**
   * Starts the server first, since logging in already talks to it, and returns the main screen
   * that login leaves.
   */
  static MainActivity logIn(String account) {
    TestSupport.startServer();
    return TestSupport.login(account, TestSupport.PASSWORD);
  }

  /**
   * Clicks the entry on from and follows it to the list screen it starts. The wait ends once
   * getRecords is non-null, that is, once the server's reply has been stored.
   */
  static <T extends BaseListActivity> T open(Activity from, int entry) {
    from.findViewById(entry).performClick();
    T list = TestSupport.follow(from);
    TestSupport.await(() -> list.getRecords() != null);
    return list;
  }

  /** What the list's rows show in the view with that id. */
  static List<String> shown(BaseListActivity list, int id) {
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < list.adapter.getCount(); i++) {
      texts.add(((TextView) list.adapter.getView(i, null, list.getListView()).findViewById(id)).getText().toString());
    }
    return texts;
  }

  /** Focuses the date field (after focusing another) and sets the date on the picker it opens. */
  static String pickDate(Activity form, int year, int month, int day) {
    form.findViewById(R.id.train_number).requestFocus();
    form.findViewById(R.id.date).requestFocus();
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // The month is zero-based as in DatePicker, so (2025, 2, 7) becomes 2025-03-07.
    picker.updateDate(year, month, day);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling lets the picker's result reach the date field before it is read.
    ShadowLooper.idleMainLooper();
    return ((TextView) form.findViewById(R.id.date)).getText().toString();
  }

  /**
   * Fills the fields named in ids, in that order, with the texts given. Fewer texts leave the
   * later fields untouched, and more than five would run past ids.
   */
  static void type(Activity form, String... idsAndTexts) {
    String[] ids = {"train_number", "off_station", "destination", "block", "seat"};
    for (int i = 0; i < idsAndTexts.length; i++) {
      // The ids are resolved by name at run time, so the same helper serves any form that uses
      // these view names.
      int id = form.getResources().getIdentifier(ids[i], "id", form.getPackageName());
      ((TextView) form.findViewById(id)).setText(idsAndTexts[i]);
    }
  }

  /**
   * Clicks and then idles the main looper, so any work or toast the click posts has run when the
   * method returns.
   */
  static void click(Activity screen, int id) {
    screen.findViewById(id).performClick();
    ShadowLooper.idleMainLooper();
  }

  /**
   * Books a complete porter order from the list screen. The booking ends back on MainActivity with
   * a success toast, and that screen is returned so the list can be opened again.
   */
  private static MainActivity bookPorter(RedhatRecordActivity list) {
    list.findViewById(R.id.new_pointment).performClick();
    BookRedHatActivity book = TestSupport.follow(list);
    type(book, "K571", "南昌", "福州", "3", "21");
    assertEquals("2025-03-07", pickDate(book, 2025, 2, 7));
    click(book, R.id.submit);
    MainActivity home = TestSupport.follow(book);
    assertEquals("预订成功！", ShadowToast.getTextOfLatestToast());
    return home;
  }

  @Test
  public void listsTheRedHatOrdersUnderTheNoticeAndRefreshes() {
    // The first seed account starts with one finished order, HM202405010002.
    RedhatRecordActivity list = open(logIn(), R.id.redhat);
    assertEquals(View.VISIBLE, list.noticeLayout.getVisibility());
    assertEquals(list.getString(R.string.red_head_up_title), ((TextView) list.findViewById(R.id.need_title)).getText());
    assertEquals(Arrays.asList("单号:HM202405010002"), shown(list, R.id.service_type));
    assertEquals(Arrays.asList("完成"), shown(list, R.id.state));
    list.swipeRefresh.setRefreshing(true);
    list.onRefresh();
    TestSupport.await(() -> !list.swipeRefresh.isRefreshing());
  }

  @Test
  public void anIncompleteFormIsRefusedAndACompleteOneShowsInTheList() {
    RedhatRecordActivity list = open(logIn(), R.id.redhat);
    list.findViewById(R.id.new_pointment).performClick();
    BookRedHatActivity book = TestSupport.follow(list);
    // The seat is left empty, so the form is refused and stays open.
    type(book, "K571", "南昌", "福州", "3");
    click(book, R.id.submit);
    assertEquals("请完整填写数据", ShadowToast.getTextOfLatestToast());
    assertFalse(book.isFinishing());

    RedhatRecordActivity again = open(bookPorter(list), R.id.redhat);
    // The new pending order is listed above the finished one.
    assertEquals(Arrays.asList("待审核", "完成"), shown(again, R.id.state));
    assertEquals("K571 南昌 福州", shown(again, R.id.train).get(0) + " " + shown(again, R.id.start_station).get(0)
        + " " + shown(again, R.id.end_station).get(0));
  }

  @Test
  public void aPendingOrderIsReadOnlyAndCanBeCancelled() {
    // After booking, the pending order is the first row.
    RedhatRecordActivity list = open(bookPorter(open(logIn(), R.id.redhat)), R.id.redhat);
    shadowOf(list.getListView()).performItemClick(0);
    BookRedHatActivity order = TestSupport.follow(list);
    assertEquals("K571", order.trainNumberEdit.getText().toString());
    // A pending order opens read-only, with no submit button.
    assertFalse(order.trainNumberEdit.isEnabled());
    assertEquals(View.GONE, order.findViewById(R.id.submit).getVisibility());
    click(order, R.id.cancel);
    TestSupport.await(order::isFinishing);
    assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
    // The list does not refresh by itself, so onRefresh is called before waiting for 客户取消.
    list.onRefresh();
    TestSupport.await(() -> shown(list, R.id.state).get(0).equals("客户取消"));
  }

  @Test
  public void aFinishedOrderIsRatedThenHiddenAfterAsking() {
    RedhatRecordActivity list = open(logIn(), R.id.redhat);
    shadowOf(list.getListView()).performItemClick(0);
    BookRedHatActivity order = TestSupport.follow(list);
    // A rating without comment text is refused.
    order.ratingBar.setRating(4);
    click(order, R.id.estimate);
    assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
    order.commentEdit.setText("很好");
    click(order, R.id.estimate);
    TestSupport.await(order::isFinishing);
    assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());

    list.onRefresh();
    // Waits for the refreshed records to show the rating 4 on the first order.
    TestSupport.await(() -> list.getRecords().optJSONObject(0).optString("evalrate").equals("4"));
    shadowOf(list.getListView()).performItemClick(0);
    BookRedHatActivity rated = TestSupport.follow(list);
    assertEquals(4f, rated.ratingBar.getRating(), 0f);
    // A rated order hides the rate button.
    assertEquals(View.GONE, rated.findViewById(R.id.estimate).getVisibility());
    click(rated, R.id.del);
    assertEquals("是否不再显示这条记录？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    // Confirming hides the record; after a refresh, the list is empty.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    TestSupport.await(rated::isFinishing);
    list.onRefresh();
    TestSupport.await(() -> list.items.isEmpty());
  }

  @Test
  public void anAppointmentOpensRateActivityWhichSendsTheRating() {
    MainActivity main = logIn();
    MyAppointmentActivity appointments = open(main, R.id.appointment);
    // The account has two appointments; the second, a red-hat one, carries id "2".
    assertEquals(Arrays.asList("预约服务", "红帽子"), shown(appointments, R.id.item));
    shadowOf(appointments.getListView()).performItemClick(1);
    RateActivity rate = TestSupport.follow(appointments);
    assertEquals("2", rate.getIntent().getStringExtra("id"));
    assertEquals("红帽子", ((TextView) rate.findViewById(R.id.item)).getText().toString());
    click(rate, R.id.submit);
    assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
    ((android.widget.RatingBar) rate.findViewById(R.id.rate)).setRating(5);
    ((TextView) rate.findViewById(R.id.comment_edit)).setText("准时");
    click(rate, R.id.submit);
    TestSupport.await(rate::isFinishing);
    assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
    // The screen that rate starts after finishing is used to open the red-hat list, where the new
    // rating shows.
    RedhatRecordActivity list = open(TestSupport.follow(rate), R.id.redhat);
    assertEquals("5", list.getRecords().optJSONObject(0).optString("evalrate"));

    // add_train opens the delay search by train.
    click(appointments, R.id.add_train);
    assertEquals(DelaySearchActivity.class.getName(),
        shadowOf(appointments).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void statesShowTheirLabelsInTheOrderAndAppointmentLists() {
    MainActivity main = logIn(EVERY_STATE);
    // States 0 to 6 in order, then the finished and rated order, which also shows 完成.
    assertEquals(Arrays.asList("待审核", "审核通过", "审核未通过", "客户取消", "后台取消", "服务中", "完成", "完成"),
        shown(open(main, R.id.redhat), R.id.state));
    // Its VIP orders come first, then its red-hat ones, each in the same states as above.
    assertEquals("未读 通过 未通过 未通过 未通过 未通过 未通过 未通过 ".repeat(2).trim(),
        String.join(" ", shown(open(main, R.id.appointment), R.id.state)));
  }

  @Test
  public void anUnknownStateShowsAsSentAndAReplyMissingAFieldLeavesNoRows() {
    RedhatRecordActivity list = open(logIn(), R.id.redhat);
    // The handler is built directly and fed messages synchronously, so the reply's shape can be
    // varied without the server.
    RedhatRecordHandler handler = new RedhatRecordHandler(list, Looper.getMainLooper(), list);
    String row = "{\"num\":\"K571\",\"listnum\":\"HM1\",\"startsta\":\"南昌\",\"endsta\":\"福州\","
        + "\"createtime\":\"2025-03-07 10:00\",\"state\":\"7\"}";
    // What 200 with a one-row result gives: state 7 has no label and is shown as it came.
    handler.handleMessage(Message.obtain(handler, 200, "{\"result\":[" + row + "]}"));
    assertEquals(Arrays.asList("7"), shown(list, R.id.state));

    // The second row lacks fields, so the whole reply is rejected: an error toast, and no rows
    // remain, not even the valid first one.
    handler.handleMessage(Message.obtain(handler, 200, "{\"result\":[" + row + ",{\"num\":\"D3101\"}]}"));
    assertEquals("服务器返回数据格式错误。", ShadowToast.getTextOfLatestToast());
    assertEquals(0, list.adapter.getCount());
  }

  @Test
  public void cancelOnlyWhilePendingAndRatingOnlyForAFinishedUnratedOrder() {
    RedhatRecordActivity list = open(logIn(EVERY_STATE), R.id.redhat);
    // Rows 0 to 7 follow the states listed above. Only row 0 (pending) can be cancelled, and only
    // row 6 (finished, not yet rated) can be rated or commented.
    for (int row = 0; row < 8; row++) {
      shadowOf(list.getListView()).performItemClick(row);
      BookRedHatActivity form = TestSupport.follow(list);
      assertEquals("row " + row, row == 0, form.findViewById(R.id.cancel).getVisibility() == View.VISIBLE);
      assertEquals("row " + row, row == 6, form.findViewById(R.id.estimate).getVisibility() == View.VISIBLE);
      assertEquals("row " + row, row == 6, form.commentEdit.isEnabled());
    }
  }

  @Test
  public void theNoticeStaysHiddenOnlyAfterDontShowAgain() {
    RedhatRecordActivity list = Robolectric.setupActivity(RedhatRecordActivity.class);
    // Confirming without the box ticked hides the notice only on this screen.
    click(list, R.id.confirm);
    assertEquals(View.GONE, list.noticeLayout.getVisibility());
    list = Robolectric.setupActivity(RedhatRecordActivity.class);
    assertEquals(View.VISIBLE, list.noticeLayout.getVisibility());
    ((CheckBox) list.findViewById(R.id.if_show_note)).setChecked(true);
    click(list, R.id.confirm);
    // Once the box is ticked, a new screen starts with the notice GONE.
    assertEquals(View.GONE, Robolectric.setupActivity(RedhatRecordActivity.class).noticeLayout.getVisibility());
  }

  @Test
  public void theDatePickerWritesYyyyMmDdPaddingOneDigitMonthsAndDays() {
    // Both booking forms share the date format rule.
    for (Class<? extends Activity> form : Arrays.asList(BookRedHatActivity.class, BookVIPActivity.class)) {
      Activity screen = Robolectric.setupActivity(form);
      // The zero-based month 8 is September, so the one-digit month and day both get a leading
      // zero.
      assertEquals("2025-09-09", pickDate(screen, 2025, 8, 9));
      assertEquals("2025-10-10", pickDate(screen, 2025, 9, 10));
    }
  }
}
