package com.vallero.train.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Host configuration: lets the framework's own TabActivity find its TabHost. */
@Implements(TabActivity.class)
public class ShadowTabActivity extends ShadowActivity {
}
