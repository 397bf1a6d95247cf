/*
 * Robolectric tests that drive the VIP order screens end to end against the server that
 * TestSupport starts. The helpers chain: logInAndOpenList starts the server and logs in, openList
 * clicks through to the record list and waits for its records, shown reads one label per row, and
 * openRow opens a row as a BookVIPActivity form. Cancel, delete and evaluate change the server's
 * data, so later steps in a test depend on the earlier ones.
 */
package com.vallero.train.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallero.train.TestSupport;
import com.vallero.train.activity.MainActivity;
import com.vallero.train.activity.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** VIP orders and their rules. */
@RunWith(RobolectricTestRunner.class)
public class VipOrdersTest {

  /**
   * Records load asynchronously, so this waits until getRecords() is non-null; without the wait,
   * shown() could read an empty adapter.
   */
  private static VipRecordActivity openList(MainActivity main) {
    main.findViewById(R.id.vip).performClick();
    VipRecordActivity list = TestSupport.follow(main);
    TestSupport.await(() -> list.getRecords() != null);
    return list;
  }

  /** The second seed account: orders in states 0 to 6, then one finished and rated, newest first. */
  private static final String EVERY_STATE = "13700000000";

  private static VipRecordActivity logInAndOpenList() {
    return logInAndOpenList(TestSupport.ACCOUNT);
  }

  private static VipRecordActivity logInAndOpenList(String account) {
    TestSupport.startServer();
    return openList(TestSupport.login(account, TestSupport.PASSWORD));
  }

  /**
   * Builds every row's view fresh, with a null convertView, and returns the text of view id, one
   * entry per adapter row in row order, or an empty list when there are no rows.
   */
  private static List<String> shown(VipRecordActivity list, int id) {
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < list.adapter.getCount(); i++) {
      texts.add(((TextView) list.adapter.getView(i, null, list.getListView()).findViewById(id)).getText().toString());
    }
    return texts;
  }

  /**
   * The item click goes through the Robolectric shadow, and follow returns the form that the click
   * started.
   */
  private static BookVIPActivity openRow(VipRecordActivity list, int position) {
    shadowOf(list.getListView()).performItemClick(position);
    return TestSupport.follow(list);
  }

  /**
   * Idling the main looper runs any posted work, such as toasts or activity starts, before the
   * caller asserts.
   */
  private static void click(android.app.Activity screen, int id) {
    screen.findViewById(id).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void listsTheVipOrdersUnderTheNoticeAndRefreshes() {
    VipRecordActivity list = logInAndOpenList();
    assertEquals(View.VISIBLE, list.noteLayout.getVisibility());
    assertEquals(list.getString(R.string.vip_head_up_title), ((TextView) list.findViewById(R.id.need_title)).getText());
    // The default account's seed data holds exactly one order, so this list has a single entry.
    assertEquals(Arrays.asList("单号:ZD202405020003"), shown(list, R.id.service_type));
    assertEquals(Arrays.asList("K1086 厦门 南昌 待审核"), Arrays.asList(shown(list, R.id.train).get(0) + " "
        + shown(list, R.id.start_station).get(0) + " " + shown(list, R.id.end_station).get(0) + " " + shown(list, R.id.state).get(0)));
    // Setting refreshing to true first makes the following await prove that onRefresh clears it.
    list.swipeRefresh.setRefreshing(true);
    list.onRefresh();
    TestSupport.await(() -> !list.swipeRefresh.isRefreshing());
  }

  @Test
  public void anIncompleteFormIsRefusedAndACompleteOneShowsWithKindAndTime() {
    VipRecordActivity list = logInAndOpenList();
    click(list, R.id.new_pointment);
    BookVIPActivity book = TestSupport.follow(list);
    book.trainNumberEdit.setText("D3101");
    book.offStationEdit.setText("福州");
    book.destinationEdit.setText("厦门");
    book.carriageEdit.setText("2");
    book.seatEdit.setText("8F");
    ((Spinner) book.findViewById(R.id.service_type)).setSelection(1);
    ((Spinner) book.findViewById(R.id.service_time)).setSelection(2);
    // The date is still empty here, so the submit is refused and the form stays open.
    click(book, R.id.submit);
    assertEquals("请完整填写数据", ShadowToast.getTextOfLatestToast());
    assertFalse(book.isFinishing());
    book.dateEdit.setText("2025-09-09");
    click(book, R.id.submit);
    MainActivity home = TestSupport.follow(book);
    assertEquals("预订成功！", ShadowToast.getTextOfLatestToast());
    assertFalse(book.progressDialog.isShowing());

    VipRecordActivity again = openList(home);
    // The new order joins the seed order as a second pending row, and row 0 holds the values just
    // entered, as the next check reads D3101 from it.
    assertEquals(Arrays.asList("待审核", "待审核"), shown(again, R.id.state));
    BookVIPActivity order = openRow(again, 0);
    assertEquals("D3101 2025-09-09 担架 全程", order.trainNumberEdit.getText() + " " + order.dateEdit.getText() + " "
        + order.serviceTypeSpinner.getSelectedItem() + " " + order.serviceTimeSpinner.getSelectedItem());
  }

  @Test
  public void aPendingOrderIsCancelledThenDeletedAndAFinishedOneEvaluated() {
    VipRecordActivity list = logInAndOpenList();
    // Row 0 is the pending seed order, whose form opens read-only.
    BookVIPActivity order = openRow(list, 0);
    assertFalse(order.trainNumberEdit.isEnabled());
    click(order, R.id.cancel);
    TestSupport.await(order::isFinishing);
    assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
    assertFalse(order.progressDialog.isShowing());
    // The list does not reload by itself, so onRefresh is called and the test waits for row 0 to
    // show the cancelled label.
    list.onRefresh();
    TestSupport.await(() -> shown(list, R.id.state).get(0).equals("客户取消"));

    BookVIPActivity cancelled = openRow(list, 0);
    assertEquals(View.GONE, cancelled.findViewById(R.id.cancel).getVisibility());
    click(cancelled, R.id.del);
    TestSupport.await(cancelled::isFinishing);
    list.onRefresh();
    // Deleting the account's only order leaves the list empty.
    TestSupport.await(() -> list.items.isEmpty());

    // The second seed account has eight rows, and row 6 is finished but not yet rated.
    VipRecordActivity others = logInAndOpenList(EVERY_STATE);
    BookVIPActivity finished = openRow(others, 6);
    finished.ratingBar.setRating(3);
    finished.commentEdit.setText("周到");
    click(finished, R.id.estimate);
    TestSupport.await(finished::isFinishing);
    assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
    others.onRefresh();
    // The rating comment is read back from the "evalnr" field of record 6 after a reload.
    TestSupport.await(() -> others.getRecords().optJSONObject(6).optString("evalnr").equals("周到"));
  }

  @Test
  public void statesShowTheirLabels() {
    // Rows 6 and 7, finished unrated and finished rated, show the same label.
    assertEquals(Arrays.asList("待审核", "审核通过", "审核未通过", "客户取消", "后台取消", "服务中", "完成", "完成"),
        shown(logInAndOpenList(EVERY_STATE), R.id.state));
  }

  @Test
  public void cancelOnlyWhilePendingAndEvaluationOnlyForAFinishedUnratedOrder() {
    VipRecordActivity list = logInAndOpenList(EVERY_STATE);
    // Across the eight rows, cancel is visible only on row 0 and evaluate only on row 6, while
    // delete is visible on every row.
    for (int row = 0; row < 8; row++) {
      BookVIPActivity form = openRow(list, row);
      assertEquals("row " + row, row == 0, form.findViewById(R.id.cancel).getVisibility() == View.VISIBLE);
      assertEquals("row " + row, row == 6, form.findViewById(R.id.estimate).getVisibility() == View.VISIBLE);
      assertEquals("row " + row, View.VISIBLE, form.findViewById(R.id.del).getVisibility());
    }
  }

  @Test
  public void theNoticeStaysHiddenOnlyAfterDontShowAgain() {
    // No login is needed for the notice; confirm without the checkbox hides it only for this
    // instance, while a checked box keeps it hidden for later instances too.
    VipRecordActivity list = Robolectric.setupActivity(VipRecordActivity.class);
    click(list, R.id.confirm);
    assertEquals(View.GONE, list.noteLayout.getVisibility());
    list = Robolectric.setupActivity(VipRecordActivity.class);
    assertEquals(View.VISIBLE, list.noteLayout.getVisibility());
    ((CheckBox) list.findViewById(R.id.if_show_note)).setChecked(true);
    click(list, R.id.confirm);
    assertEquals(View.GONE, Robolectric.setupActivity(VipRecordActivity.class).noteLayout.getVisibility());
  }
}
