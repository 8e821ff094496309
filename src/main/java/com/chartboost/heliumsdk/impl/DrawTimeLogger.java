package com.chartboost.heliumsdk.impl;

import android.os.SystemClock;
import android.util.Log;

/**
 * Time spent drawing the keyboard; a frame slower than 16 ms is logged.
 */
public final class DrawTimeLogger {
    private static final long SLOW_FRAME_MS = 16;

    private DrawTimeLogger() {
    }

    /** The keyboard's keys were drawn, starting at the given elapsed time. */
    public static void logKeysDrawn(long start) {
        long spent = SystemClock.elapsedRealtime() - start;
        if (spent > SLOW_FRAME_MS) {
            Log.w("KeyboardDraw", "keys drawn in " + spent + " ms");
        }
    }

    /** The key previews were drawn, starting at the given elapsed time. */
    public static void logPreviewsDrawn(long start) {
        logKeysDrawn(start);
    }
}
