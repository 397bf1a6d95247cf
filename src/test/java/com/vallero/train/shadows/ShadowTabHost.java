package com.vallero.train.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host configuration: lets the framework's own TabHost run (Robolectric's shadow adds no tab views). */
@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {
}
