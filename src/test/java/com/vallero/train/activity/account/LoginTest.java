/*
 * Logs in through the login screen opened from my info and checks what a successful or refused
 * login leaves in the shared AppContext and preferences, then logs out through the confirm dialog.
 * The first test steps through the login screen's refusals, an empty password and then a wrong
 * captcha. A correct attempt then stores the credentials, fills the profile and followed trains,
 * and starts the watcher service. The others cover a wrong password and both buttons of the logout
 * dialog.
 */
package com.vallero.train.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallero.train.TestSupport;
import com.vallero.train.activity.MainActivity;
import com.vallero.train.activity.R;
import com.vallero.train.app.AppContext;
import com.vallero.train.model.TrainLateInfo;
import com.vallero.train.service.TrainLateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Logging in from my info, what my info shows, logging out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
  /**
   * The app-wide singleton; login state, the account and the preferences are all read through it.
   */
  private final AppContext app = AppContext.getInstance();

  @Before
  public void setUp() {
    // Reseeds the stub server so each test starts from the seeded account.
    TestSupport.startServer();
  }

  private static String text(MyInfoActivity info, int id) {
    return ((TextView) info.findViewById(id)).getText().toString();
  }

  @Test
  public void loggingInFromMyInfoFillsTheProfileAndWatchesTheTrains() {
    MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);
    assertEquals("未登录", text(info, R.id.name_edit));
    info.findViewById(R.id.login).performClick();
    LoginActivity login = TestSupport.follow(info);
    ((EditText) login.findViewById(R.id.phone_edit)).setText(TestSupport.ACCOUNT);
    login.findViewById(R.id.submit).performClick();
    // With the password empty, the refusal is shown at once without any request.
    assertEquals("账号密码不能为空", ShadowToast.getTextOfLatestToast());
    ((EditText) login.findViewById(R.id.password_edit)).setText(TestSupport.PASSWORD);
    Button captcha = login.findViewById(R.id.codeImage);
    String shown = captcha.getText().toString();
    ((EditText) login.findViewById(R.id.code_edit)).setText("x" + shown);
    login.findViewById(R.id.submit).performClick();
    assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    // A refused captcha is replaced on the button, so the next attempt copies the new text.
    assertNotEquals(shown, captcha.getText().toString());
    // Nothing is saved for a refused login.
    assertFalse(app.getPreferences().contains("account"));

    ((EditText) login.findViewById(R.id.code_edit)).setText(captcha.getText());
    login.findViewById(R.id.submit).performClick();
    TestSupport.follow(login);
    assertTrue(app.isLoggedIn());
    assertEquals(TestSupport.PASSWORD, app.getPreferences().getString("password", null));
    TrainLateInfo watched = app.getFocusList().get(0);
    assertEquals("K571", watched.getQcc());
    assertEquals("福州", watched.getStation());
    // The watcher is started from the login screen itself, so its start is read from that
    // activity's shadow.
    Intent service = shadowOf(login).getNextStartedService();
    assertEquals(TrainLateService.class.getName(), service.getComponent().getClassName());

    // A fresh my info screen is built so it shows the profile stored by the login.
    MyInfoActivity after = Robolectric.setupActivity(MyInfoActivity.class);
    assertEquals("张三", text(after, R.id.name_edit));
    assertEquals(TestSupport.ACCOUNT, text(after, R.id.phone_edit));
  }

  @Test
  public void aWrongPasswordLeavesTheUserLoggedOut() {
    TestSupport.login(TestSupport.ACCOUNT, "654321");
    assertFalse(app.isLoggedIn());
    // After a refused login the account object exists but holds no name.
    assertNull(app.getAccount().getName());
  }

  @Test
  public void loggingOutAsksThenClearsCredentialsProfileAndWatchedTrainsAndStopsTheWatcher() {
    TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
    MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);
    info.findViewById(R.id.logout).performClick();
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    // The negative button leaves the login in place.
    ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(app.isLoggedIn());

    info.findViewById(R.id.logout).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(app.isLoggedIn());
    SharedPreferences prefs = app.getPreferences();
    assertFalse(prefs.contains("account") || prefs.contains("password"));
    assertNull(app.getAccount().getName());
    assertTrue(app.getFocusList().isEmpty());
    // The watcher service started at login is the one stopped.
    Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
    assertEquals(TrainLateService.class.getName(), stopped.getComponent().getClassName());
    // After logout my info starts the home screen.
    assertTrue(TestSupport.follow(info) instanceof MainActivity);
    assertEquals("未登录", text(Robolectric.setupActivity(MyInfoActivity.class), R.id.name_edit));
  }
}
