package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Screen orientation of the full-screen DIY pages.
 */
public final class DiyScreenOrientation {
    public static final DiyScreenOrientation INSTANCE = new DiyScreenOrientation();

    private DiyScreenOrientation() {
    }

    /** Keeps the activity in portrait. */
    public void lockPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
