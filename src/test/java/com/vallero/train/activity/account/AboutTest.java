/*
 * Opens the about screen and then the promotion screen from one my-info screen, checking the about
 * name line and that back finishes the promotion.
 */
package com.vallero.train.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.vallero.train.TestSupport;
import com.vallero.train.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About the app and my promotion, from my info. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
  @Test
  public void aboutShowsNameAndVersionAndPromotionCloses() {
    MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);
    info.findViewById(R.id.about).performClick();
    AppInfoActivity about = TestSupport.follow(info);
    // The expected text joins the app name and the version with two tab characters.
    assertEquals("铁定行\t\t1.0.0", ((TextView) about.findViewById(R.id.name)).getText().toString());

    info.findViewById(R.id.my_populizer).performClick();
    // The first follow already took the about screen's start, so this follow gets the promotion
    // screen's start.
    MyPopulizerActivity promotion = TestSupport.follow(info);
    promotion.findViewById(R.id.back).performClick();
    assertTrue(promotion.isFinishing());
  }
}
