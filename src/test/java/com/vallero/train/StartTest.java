/*
 * Drives the launch path under Robolectric against the stub server. The splash screen is created,
 * the main looper's clock is advanced past its delay, and the screen it starts is built and
 * searched. collectTexts walks the visible view tree depth-first, gathering every non-empty text.
 * The test checks that each expected home entry is among them and that the delay view is visible.
 */
package com.vallero.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallero.train.activity.IndexActivity;
import com.vallero.train.activity.MainActivity;
import com.vallero.train.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, as the launcher runs it: the splash, its delay, then the home screen. Also the
 * README's start command, which prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void splashOpensTheHomeScreenWithItsEntries() {
    TestSupport.startServer();
    IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
    // Advances the looper's clock by three seconds so the splash's delayed step runs; without it
    // the splash neither finishes nor starts the home screen.
    ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
    assertTrue(index.isFinishing());
    MainActivity main = TestSupport.follow(index);

    List<String> shown = new ArrayList<>();
    collectTexts(main.getWindow().getDecorView(), shown);
    System.out.println("Home screen shows: " + shown);
    for (String entry : new String[] {"正晚点查询", "代售点", "红帽子", "重点旅客", "我的预约", "我的", "客服热线"}) {
      assertTrue(entry + " missing from " + shown, shown.contains(entry));
    }
    assertEquals(View.VISIBLE, main.findViewById(R.id.delay).getVisibility());
  }

  private static void collectTexts(View view, List<String> out) {
    // An invisible or gone view hides its whole subtree, so its children are skipped even when
    // they are VISIBLE themselves.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // Buttons are TextViews too, so their labels are collected.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }
}
