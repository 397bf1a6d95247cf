/*
 * Sets this app's version, clicks update on my info and waits for either an up-to-date toast or
 * the offer dialog, which check returns. The first test accepts the offer and runs the download
 * service with a local HTTP proxy set. It then checks the saved package, the install notification
 * and that the service stopped itself. The second compares several versions with the server's.
 */
package com.vallero.train.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.vallero.train.TestSupport;
import com.vallero.train.activity.R;
import com.vallero.train.service.NewUpdateService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Checking for an update (the server has 1.0.1) and downloading it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
  private static final String OFFER = "检测到新版本，是否更新？";
  private Application app;

  @Before
  public void setUp() {
    TestSupport.startServer();
    app = RuntimeEnvironment.getApplication();
  }

  /** Checks from my info with this app at the given version; returns the offer dialog or null. */
  private AlertDialog check(String versionName) {
    // The app reads its own version from the package manager, so changing the shadow's package
    // info sets the version being checked.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
    // Clears toasts from an earlier check, which would otherwise end the wait at once.
    ShadowToast.reset();
    MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);
    info.findViewById(R.id.update).performClick();
    TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null || offer() != null);
    return offer();
  }

  private static AlertDialog offer() {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Any other dialog, or none, counts as no offer.
    return dialog != null && OFFER.equals(String.valueOf(shadowOf(dialog).getTitle())) ? dialog : null;
  }

  @Test
  public void aNewerVersionIsDownloadedThroughTheProxyAndNotified() throws Exception {
    AlertDialog dialog = check("1.0.0");
    assertTrue(shadowOf(dialog).getMessage().toString().startsWith("1. 修复"));
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    Intent start = shadowOf(app).getNextStartedService();
    assertEquals("http://downloads.example/nc.apk", start.getStringExtra("downUrl"));

    String host = System.getProperty("http.proxyHost");
    String port = System.getProperty("http.proxyPort");
    // HttpURLConnection honours these system properties, so the download host is reached through
    // the proxy on this local port.
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", "18473");
    try {
      ServiceController<NewUpdateService> service = Robolectric.buildService(NewUpdateService.class, start);
      // Runs onCreate and onStartCommand; the download itself runs on the worker thread, hence the
      // wait for a notification.
      service.create().startCommand(0, 1);
      NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
      TestSupport.await(() -> !shadowOf(manager).getAllNotifications().isEmpty());
      List<Notification> posted = shadowOf(manager).getAllNotifications();
      File apk = new File(app.getFilesDir(), "铁定行.apk");
      assertEquals("update package 1.0.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
      Intent install = shadowOf(posted.get(0).contentIntent).getSavedIntent();
      assertEquals(Intent.ACTION_VIEW, install.getAction());
      assertEquals("application/vnd.android.package-archive", install.getType());
      assertEquals(apk.getAbsolutePath(), install.getData().getPath());
      assertTrue(shadowOf(service.get()).isStoppedBySelf());
    } finally {
      // Restores both properties so later tests in the same JVM are not routed through the proxy.
      restore("http.proxyHost", host);
      restore("http.proxyPort", port);
    }
  }

  private static void restore(String key, String value) {
    if (value == null) {
      // System.setProperty rejects a null value, so a property that was unset is cleared instead.
      System.clearProperty(key);
    } else {
      System.setProperty(key, value);
    }
  }

  @Test
  public void theVersionsAreComparedPartByPart() {
    for (String notOlder : new String[] {"1.0.1", "1.0.2", "1.1.0", "10.0.0"}) {
      // The version is the assertion message, so a failure names it. Each of these is at least
      // 1.0.1 part by part; for example, 10.0.0 has a first part of 10 against 1, so there is no
      // offer and the up-to-date toast is shown.
      assertEquals(notOlder, null, check(notOlder));
      assertEquals("您的版本是最新的！", ShadowToast.getTextOfLatestToast());
    }
    assertTrue(check("0.9.9") != null);
    // 1.0 matches 1.0.1 in its first two parts and lacks the third, so it counts as older and gets
    // an offer.
    assertTrue(check("1.0") != null);
  }
}
