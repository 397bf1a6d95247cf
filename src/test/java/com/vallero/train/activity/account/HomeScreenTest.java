/*
 * Covers start-up after an earlier update check with saved credentials, the case where the stored
 * version equals this one, and the hotline dialog. The first test clicks update on my info so the
 * newer version is recorded, saves the seeded account and password, and runs the splash into the
 * home screen. It then checks the update offer, the automatic login with its profile and single
 * followed train, the watcher service and, on accepting, the download service.
 */
package com.vallero.train.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.vallero.train.TestSupport;
import com.vallero.train.activity.IndexActivity;
import com.vallero.train.activity.MainActivity;
import com.vallero.train.activity.R;
import com.vallero.train.app.AppContext;
import com.vallero.train.service.NewUpdateService;
import com.vallero.train.service.TrainLateService;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start, with saved credentials and a newer version found earlier by 检查更新; the hotline. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    TestSupport.startServer();
    prefs = AppContext.getInstance().getPreferences();
  }

  @Test
  public void startLogsInWithSavedCredentialsAndOffersTheNewerVersion() {
    MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);
    info.findViewById(R.id.update).performClick();
    // The check's own offer dialog is only waited for and then cleared by reset, so the dialog
    // read after start-up is the one the home screen shows.
    TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    ShadowAlertDialog.reset();
    // commit writes synchronously, so the splash sees these values.
    prefs.edit().putString("account", TestSupport.ACCOUNT).putString("password", TestSupport.PASSWORD).commit();
    IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    MainActivity main = TestSupport.follow(index);

    AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("检测到新版本，是否更新？", String.valueOf(shadowOf(offer).getTitle()));
    assertTrue(shadowOf(offer).getMessage().toString().startsWith("修复登录后"));
    TestSupport.await(() -> AppContext.getInstance().isLoggedIn());
    assertEquals("张三", AppContext.getInstance().getAccount().getName());
    assertEquals(1, AppContext.getInstance().getFocusList().size());
    // Started services are taken in order: the watcher comes first, and the download service is
    // the next one read after the offer is accepted.
    Intent watcher = shadowOf(main).getNextStartedService();
    assertEquals(TrainLateService.class.getName(), watcher.getComponent().getClassName());

    offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Runs the work posted by the click before checking what was started.
    ShadowLooper.idleMainLooper();
    Intent download = shadowOf(main).getNextStartedService();
    assertEquals(NewUpdateService.class.getName(), download.getComponent().getClassName());
    assertEquals("http://downloads.example/nc.apk", download.getStringExtra("downUrl"));
  }

  @Test
  public void noOfferWhenTheVersionFoundIsThisOne() {
    // With the stored version equal to this app's 1.0.0, nothing is newer, so no dialog is shown.
    prefs.edit().putString("newVersion", "1.0.0").commit();
    Robolectric.setupActivity(MainActivity.class);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void hotlineAsksThenDials() {
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    main.findViewById(R.id.hotline).performClick();
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(shadowOf(ask).getMessage().toString().contains("95105105"));
    ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertNull(shadowOf(main).getNextStartedActivity());

    main.findViewById(R.id.hotline).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    Intent dial = shadowOf(main).getNextStartedActivity();
    // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:95105105", dial.getDataString());
  }
}
