package com.chartboost.heliumsdk.impl;

/**
 * Starts a new keyboard session, once a day: the session's counts start over.
 */
public final class SessionResetter {
    private static long day = -1;

    private SessionResetter() {
    }

    public static void reset() {
        long today = System.currentTimeMillis() / 86_400_000L;
        if (today != day) {
            day = today;
            InputSessionTracker.reset();
        }
    }
}
