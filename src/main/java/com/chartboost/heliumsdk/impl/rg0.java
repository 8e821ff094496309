package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Screen orientation of the full-screen DIY pages.
 */
public final class rg0 {
    public static final rg0 a = new rg0();

    private rg0() {
    }

    /** Keeps the activity in portrait. */
    public void c(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
