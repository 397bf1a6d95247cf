package com.vallero.train.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host configuration: lets the framework's own TabHost.TabSpec run. */
@Implements(TabHost.TabSpec.class)
public class ShadowTabSpec {
}
