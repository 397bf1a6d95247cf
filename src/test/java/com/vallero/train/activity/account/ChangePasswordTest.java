/*
 * Exercises changing the password against a stub server reseeded before each test. open builds my
 * info and clicks its submit button, which starts the change screen only when logged in. fill
 * types the old password, the new one and its repeat, and copies the captcha shown on the
 * codeImage button into code_edit. The tests cover a change that takes effect at the next login,
 * the refusal when logged out, and the local refusals before the server rejects a wrong old
 * password.
 */
package com.vallero.train.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import com.vallero.train.TestSupport;
import com.vallero.train.activity.MainActivity;
import com.vallero.train.activity.R;
import com.vallero.train.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the password, logged in only. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
  @Before
  public void setUp() {
    // startServer also reseeds, so a password changed by one test is back to the seeded one in the
    // next.
    TestSupport.startServer();
  }

  /**
   * The captcha is shown as the button's text, so reading it gives the code to type.
   */
  private static String captcha(ChangePasswordActivity screen) {
    return ((Button) screen.findViewById(R.id.codeImage)).getText().toString();
  }

  private static void fill(ChangePasswordActivity screen, String old, String password, String repeat) {
    ((EditText) screen.findViewById(R.id.phone_edit)).setText(old);
    ((EditText) screen.findViewById(R.id.password_edit)).setText(password);
    ((EditText) screen.findViewById(R.id.password_edit2)).setText(repeat);
    ((EditText) screen.findViewById(R.id.code_edit)).setText(captcha(screen));
  }

  private static ChangePasswordActivity open() {
    MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);
    info.findViewById(R.id.submit).performClick();
    return TestSupport.follow(info);
  }

  @Test
  public void theNewPasswordWorksAtTheNextLogin() {
    // The returned screen is not needed; the login sets the account that open relies on.
    TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
    ChangePasswordActivity screen = open();
    fill(screen, TestSupport.PASSWORD, "654321", "654321");
    screen.findViewById(R.id.submit).performClick();
    assertTrue(TestSupport.follow(screen) instanceof MainActivity);
    assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

    String session = AppContext.getInstance().getAccount().getSid();
    TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
    // The old password no longer logs in, so the session id stays the one from the first login;
    // the new password then logs in and replaces it.
    assertEquals(session, AppContext.getInstance().getAccount().getSid());
    TestSupport.login(TestSupport.ACCOUNT, "654321");
    assertNotEquals(session, AppContext.getInstance().getAccount().getSid());
  }

  @Test
  public void loggedOutTheScreenIsNotOpened() {
    MyInfoActivity info = Robolectric.setupActivity(MyInfoActivity.class);
    info.findViewById(R.id.submit).performClick();
    assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(info).getNextStartedActivity());
  }

  @Test
  public void emptyFieldsCaptchaAndRepeatAreRefusedAndAWrongOldPasswordGets701() {
    TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
    ChangePasswordActivity screen = open();
    fill(screen, TestSupport.PASSWORD, "654321", "654321");
    String shown = captcha(screen);
    ((EditText) screen.findViewById(R.id.code_edit)).setText("x" + shown);
    screen.findViewById(R.id.submit).performClick();
    assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
    // A refused captcha is replaced, so each later fill reads the button again.
    assertNotEquals(shown, captcha(screen));
    // No progress dialog shows that these refusals happened before a request was sent.
    assertFalse(screen.progressDialog.isShowing());

    fill(screen, TestSupport.PASSWORD, "", "");
    screen.findViewById(R.id.submit).performClick();
    assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
    assertFalse(screen.progressDialog.isShowing());

    fill(screen, TestSupport.PASSWORD, "654321", "654322");
    screen.findViewById(R.id.submit).performClick();
    assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
    assertFalse(screen.progressDialog.isShowing());

    fill(screen, "000000", "654321", "654321");
    screen.findViewById(R.id.submit).performClick();
    // Only this case reaches the server, which replies 701. The toast arrives with the handler's
    // reply, hence the wait.
    TestSupport.await(() -> "原密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(screen.isFinishing());
  }
}
