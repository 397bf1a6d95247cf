/*
 * Checks that three screens each open the same notice activity with their own title and content
 * strings. assertNotice clicks the screen's button, builds the started activity, compares both
 * texts with the resources and checks that the back button finishes it.
 */
package com.vallero.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.vallero.train.TestSupport;
import com.vallero.train.activity.delay.DelaySearchActivity;
import com.vallero.train.activity.redhat.BookRedHatActivity;
import com.vallero.train.activity.vip.BookVIPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notices, opened from the screens that offer them. */
@RunWith(RobolectricTestRunner.class)
public class HeadsUpActivityTest {
  private static void assertNotice(Activity from, int button, int title, int content) {
    from.findViewById(button).performClick();
    // The assignment to HeadsUpActivity fails with ClassCastException if the button starts some
    // other screen.
    HeadsUpActivity notice = TestSupport.follow(from);
    assertEquals(from.getString(title), ((TextView) notice.findViewById(R.id.title)).getText().toString());
    assertEquals(from.getString(content), ((TextView) notice.findViewById(R.id.content)).getText().toString());
    notice.findViewById(R.id.back).performClick();
    // isFinishing is true once finish has been called, before any destroy.
    assertTrue(notice.isFinishing());
  }

  @Test
  public void eachScreenOpensItsNotice() {
    assertNotice(Robolectric.setupActivity(DelaySearchActivity.class), R.id.need_know,
        R.string.delay_head_up_title, R.string.delay_head_up_content);
    assertNotice(Robolectric.setupActivity(BookRedHatActivity.class), R.id.headsup,
        R.string.red_head_up_title, R.string.red_head_up_content);
    assertNotice(Robolectric.setupActivity(BookVIPActivity.class), R.id.headsup,
        R.string.vip_head_up_title, R.string.vip_head_up_content);
  }
}
