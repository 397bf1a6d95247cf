/*
 * Registers a new account through the screen opened from login and checks that it can log in
 * afterwards. It also checks that the screen refuses empty input, a mismatched repeat and a wrong
 * captcha locally, renewing the captcha after the empty and wrong-captcha refusals. Finally, the
 * server's 700 for an already registered number keeps the screen open. fill uses the same name on
 * every call and copies the shown captcha.
 */
package com.vallero.train.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.vallero.train.TestSupport;
import com.vallero.train.activity.R;
import com.vallero.train.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
  @Before
  public void setUp() {
    // Each test gets a freshly seeded server, so a number registered in one test is unknown in the
    // next.
    TestSupport.startServer();
  }

  private static void fill(RegistAccountActivity screen, String account, String password, String repeat) {
    ((EditText) screen.findViewById(R.id.name_edit)).setText("李四");
    ((EditText) screen.findViewById(R.id.phone_edit)).setText(account);
    ((EditText) screen.findViewById(R.id.password_edit)).setText(password);
    ((EditText) screen.findViewById(R.id.password_edit2)).setText(repeat);
    ((EditText) screen.findViewById(R.id.code_edit)).setText(captcha(screen));
  }

  private static String captcha(RegistAccountActivity screen) {
    return ((Button) screen.findViewById(R.id.codeImage)).getText().toString();
  }

  @Test
  public void registeringCreatesAnAccountThatCanLogIn() {
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    login.findViewById(R.id.regist).performClick();
    RegistAccountActivity screen = TestSupport.follow(login);
    fill(screen, "13900000000", "abc123", "abc123");
    screen.findViewById(R.id.submit).performClick();
    TestSupport.follow(screen);
    assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
    // Registering does not log in; the following login does.
    assertFalse(AppContext.getInstance().isLoggedIn());

    TestSupport.login("13900000000", "abc123");
    assertTrue(AppContext.getInstance().isLoggedIn());
    assertEquals("李四", AppContext.getInstance().getAccount().getName());
  }

  @Test
  public void badInputIsRefusedAndTheCaptchaRenewed() {
    RegistAccountActivity screen = Robolectric.setupActivity(RegistAccountActivity.class);
    String shown = captcha(screen);
    screen.findViewById(R.id.submit).performClick();
    assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
    // Even an empty submission renews the captcha.
    assertNotEquals(shown, captcha(screen));

    fill(screen, "13900000000", "abc123", "abc124");
    screen.findViewById(R.id.submit).performClick();
    assertEquals("两次输入的密码有误", ShadowToast.getTextOfLatestToast());

    fill(screen, "13900000000", "abc123", "abc123");
    shown = captcha(screen);
    ((EditText) screen.findViewById(R.id.code_edit)).setText("x" + shown);
    screen.findViewById(R.id.submit).performClick();
    assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    assertNotEquals(shown, captcha(screen));
    // No progress dialog shows that the captcha refusal happened before any request.
    assertFalse(screen.progressDialog.isShowing());
  }

  @Test
  public void anExistingAccountGets700() {
    RegistAccountActivity screen = Robolectric.setupActivity(RegistAccountActivity.class);
    // Uses the seeded account's number so the server finds it already registered.
    fill(screen, TestSupport.ACCOUNT, "abc123", "abc123");
    screen.findViewById(R.id.submit).performClick();
    // The refusal comes from the server's reply through the handler, so the test waits for it.
    TestSupport.await(() -> "请不要使用相同号码重复注册。".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(screen.isFinishing());
  }
}
