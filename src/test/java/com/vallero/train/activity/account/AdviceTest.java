/*
 * Walks the feedback screen's checks in order. Empty feedback text, then a missing contact, are
 * each refused with a toast and no screen started. With both filled, the submission goes to the
 * stub server; on the reply, my info is started, a success toast shown and the feedback screen
 * finished.
 */
package com.vallero.train.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.vallero.train.TestSupport;
import com.vallero.train.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback from my info. */
@RunWith(RobolectricTestRunner.class)
public class AdviceTest {
  @Test
  public void feedbackNeedsTextAndContactThenIsSent() {
    TestSupport.startServer();
    MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);
    info.findViewById(R.id.advice).performClick();
    AdviceActivity screen = TestSupport.follow(info);
    screen.findViewById(R.id.submit).performClick();
    // These refusals are decided before any request, so the toast is there at once and needs no
    // waiting.
    assertEquals("建议内容不能为空", ShadowToast.getTextOfLatestToast());
    ((EditText) screen.findViewById(R.id.comment)).setText("希望增加动车晚点提醒");
    screen.findViewById(R.id.submit).performClick();
    assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(screen).peekNextStartedActivity());

    ((EditText) screen.findViewById(R.id.phone)).setText(TestSupport.ACCOUNT);
    screen.findViewById(R.id.submit).performClick();
    // follow waits for the server reply that starts my info; the success toast is read only after
    // that.
    assertTrue(TestSupport.follow(screen) instanceof MyInfoActivity);
    assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    assertTrue(screen.isFinishing());
  }
}
