package com.chartboost.heliumsdk.impl;

import android.util.Log;

/**
 * The keyboard's debug log, written with debug logging on.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String message) {
        if (BuildSwitches.debugLog) {
            Log.d("Keyboard", message);
        }
    }
}
