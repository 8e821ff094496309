/*
 * Wraps android.util.Log. log writes a debug line only when its tag is loggable at DEBUG, while
 * the error and exception methods always log under the fixed tag DebugFlags.
 */
package com.chartboost.heliumsdk.impl;

import android.util.Log;

/** Debug logging switched per tag with Android's log levels (setprop log.tag.TAG DEBUG). */
public final class DebugFlags {

    private static final String TAG = "DebugFlags";

    private DebugFlags() {
    }

    public static boolean isEnabled(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public static void log(String tag, String message) {
        if (isEnabled(tag)) {
            Log.d(tag, message);
        }
    }

    public static void logError(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void logException(Throwable e) {
        Log.w(TAG, e);
    }

    public static void logException(Throwable e, int level) {
        // The level only goes into the message text; the entry is always written at warning
        // priority.
        Log.w(TAG, "level " + level, e);
    }
}
