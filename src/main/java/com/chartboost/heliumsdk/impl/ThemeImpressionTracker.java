package com.chartboost.heliumsdk.impl;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.LinkedHashSet;
import java.util.Set;

/** Theme impressions: a session starts when a theme list shows. */
public final class ThemeImpressionTracker {
    private static final ThemeImpressionTracker INSTANCE = new ThemeImpressionTracker();
    private long sessionStart;
    private final Set<String> shownKeys = new LinkedHashSet<>();

    public static ThemeImpressionTracker getInstance() {
        return INSTANCE;
    }

    /** Starts an impression session. */
    public void startSession() {
        sessionStart = SystemClock.elapsedRealtime();
    }

    /** Counts an impression of this theme; true when it is the theme's first in this session. */
    public synchronized boolean addImpression(String themeKey) {
        return shownKeys.add(themeKey);
    }

    /** Reports the themes shown in this session, with its length, and empties it. */
    public synchronized void flush() {
        if (shownKeys.isEmpty()) {
            return;
        }
        Bundle extra = new Bundle();
        extra.putString("keys", String.join(",", shownKeys));
        extra.putString("t", String.valueOf(SystemClock.elapsedRealtime() - sessionStart));
        Analytics.getInstance().logEvent("theme_impression", extra, 2);
        shownKeys.clear();
    }
}
