package com.chartboost.heliumsdk.impl;

import android.os.SystemClock;
import android.util.Log;

/** Start-up trace: marks when the app or the keyboard starts (logged with debug logging on). */
public final class StartupTrace {
    private StartupTrace() {
    }

    public static void markStart() {
        if (BuildSwitches.debugLog) {
            Log.i("Startup", "start at " + SystemClock.elapsedRealtime());
        }
    }
}
