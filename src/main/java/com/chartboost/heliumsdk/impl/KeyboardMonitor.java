package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.os.SystemClock;

/**
 * How long the keyboard is in use: from its showing to the end of the input, added up in the
 * preference "keyboard_use_time" (ms).
 */
public final class KeyboardMonitor {
    private static long startedAt;

    private KeyboardMonitor() {
    }

    public static void start() {
        if (startedAt == 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public static void stop(Context context) {
        if (startedAt != 0) {
            long used = SystemClock.elapsedRealtime() - startedAt;
            startedAt = 0;
            DefaultPrefs.putLong(context, "keyboard_use_time", DefaultPrefs.getLong(context, "keyboard_use_time", 0) + used);
        }
    }
}
