package com.vallero.train;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.vallero.train.activity.R;
import com.vallero.train.activity.account.LoginActivity;
import com.vallero.train.stubserver.StubServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** What the tests share: the stub server, waiting for its replies, and following started screens. */
public final class TestSupport {
  /**
   * The seeded account. reset restores this password for each test, which matters because
   * ChangePasswordTest changes it.
   */
  public static final String ACCOUNT = "13800000000";
  public static final String PASSWORD = "123456";

  private TestSupport() {
  }

  /** Starts the stub server on the manifest's api_url and seeds it afresh. */
  public static void startServer() {
    StubServer.start();
    // Reset even when the server is already running from an earlier test, so each test sees the
    // seed afresh.
    StubServer.reset();
  }

  /** Runs the main looper until the condition holds, so that replies from the server arrive. */
  public static void await(BooleanSupplier condition) {
    // The ten seconds are wall-clock time. Replies come from worker threads, so waiting on looper
    // time alone would never see them.
    long end = System.currentTimeMillis() + 10000;
    while (true) {
      // Delivers messages posted to main-thread handlers, such as ApiClient's replies.
      ShadowLooper.idleMainLooper();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting");
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** Waits until the activity starts another one, then builds that one as the host would. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> T follow(Activity from) {
    // peek leaves the intent in place. get then consumes it, so the next follow on the same screen
    // sees the next start.
    await(() -> shadowOf(from).peekNextStartedActivity() != null);
    Intent intent = shadowOf(from).getNextStartedActivity();
    // Only explicit intents can be followed.
    assertNotNull(intent.getComponent());
    try {
      Class<T> target = (Class<T>) Class.forName(intent.getComponent().getClassName());
      // Built with the intent so the new screen sees its extras, then taken through create, start
      // and resume.
      return Robolectric.buildActivity(target, intent).setup().get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** Logs in through LoginActivity's own screen and returns the screen it opens. */
  public static <T extends Activity> T login(String account, String password) {
    LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
    ((EditText) login.findViewById(R.id.phone_edit)).setText(account);
    ((EditText) login.findViewById(R.id.password_edit)).setText(password);
    // The captcha is read from the button's text.
    String code = ((Button) login.findViewById(R.id.codeImage)).getText().toString();
    ((EditText) login.findViewById(R.id.code_edit)).setText(code);
    login.findViewById(R.id.submit).performClick();
    return follow(login);
  }
}
