package com.chartboost.heliumsdk.impl;

import android.os.SystemClock;

/** Theme impressions: a session starts when a theme list shows. */
public final class dn5 {
    private static final dn5 INSTANCE = new dn5();
    private long sessionStart;

    public static dn5 l() {
        return INSTANCE;
    }

    /** Starts an impression session. */
    public void w() {
        sessionStart = SystemClock.elapsedRealtime();
    }
}
