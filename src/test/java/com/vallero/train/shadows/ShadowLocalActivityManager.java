/*
 * Robolectric shadow of LocalActivityManager. startActivity loads the intent's component class by
 * name, builds it and runs setup() on it, then returns the activity's window so that a tab host
 * can embed a real, set-up activity.
 */
package com.vallero.train.shadows;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host configuration: a tab's activity is built and set up by Robolectric, as the host would. */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

  @Implementation
  @SuppressWarnings("unchecked")
  protected Window startActivity(String id, Intent intent) {
    // The intent needs an explicit component whose class is on the classpath; a missing class is
    // rethrown as IllegalStateException.
    try {
      Class<? extends Activity> cls =
          (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      return Robolectric.buildActivity(cls, intent).setup().get().getWindow();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }
}
