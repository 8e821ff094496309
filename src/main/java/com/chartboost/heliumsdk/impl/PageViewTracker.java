/*
 * Measures how long activities and fragments stay visible and logs each span as an analytics
 * event. A start call stores SystemClock.elapsedRealtime under a prefixed key in one static map.
 * The matching end call removes that key, computes the elapsed milliseconds and attaches them as
 * "t" to an Extra bundle before logging. Activity keys use the prefix "activity_" and fragment
 * keys use "fragment_activity_", which keeps the two kinds apart.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class PageViewTracker {
    public static String defaultValue = "null";
    public static String currentScreen = "";
    public static String referrer = "";

    /**
     * A second start for the same key overwrites the first, and entries are removed only by the
     * matching end call.
     */
    private static final Map<String, Long> startTimes = new HashMap<>();

    public static void clearReferrer() {
        referrer = "";
    }

    public static Extra createExtra() {
        return new Extra();
    }

    public static void startActivityTimer(@NonNull Context context, @NonNull String activityKey) {
        startTimes.put("activity_" + activityKey, SystemClock.elapsedRealtime());
    }

    public static void endActivityTimer(@NonNull Context context, @NonNull String activityKey, Extra extra, boolean isFirst) {
        String key = "activity_" + activityKey;
        // With no recorded start the time stays 0, so no "t" is added, but the event is still
        // logged.
        long time = 0;
        if (startTimes.containsKey(key)) {
            time = startTimes.get(key);
            // Example: a start at 10000 ms and an end at 12500 ms give a time of 2500, stored as
            // the string "2500".
            time = SystemClock.elapsedRealtime() - time;
            startTimes.remove(key);
        }
        if (extra == null) {
            extra = createExtra();
        }
        if (time > 0) {
            extra.put("t", String.valueOf(time));
        }

        Analytics.getInstance().logEvent(activityKey + "_activity", extra.getBundle(), 2);

        if (DebugFlags.isEnabled("TRACK_PV")) {
            Log.v("TRACK_PV", String.format("Activity[%1$s] time[%2$s]", activityKey, String.valueOf(time)));
        }
    }

    /**
     * Logs only when a start exists, and extra must then be non-null. The extra is filled and
     * logged, with "t" as a long.
     */
    public static void endFragmentTimer(@NonNull Context context, @NonNull String activityKey, @NonNull String fragmentKey, Extra extra) {
        String key = String.format("fragment_activity_%1$s", fragmentKey);
        if (startTimes.containsKey(key)) {
            long time = startTimes.get(key);
            time = SystemClock.elapsedRealtime() - time;
            startTimes.remove(key);

            if (time > 0) {
                extra.put("t", String.valueOf(time));
            }

            // The direct-download marker is added only when the local flag is on and the config
            // value for "download_theme_directly", which defaults to "0", equals "1".
            if (FeatureFlags.themeDirectDownload && "1".equals(FeatureConfigManager.getInstance().getString("download_theme_directly", "0"))) {
                extra.put("download_theme_direct", "1");
            }

            Bundle bundle = extra.getBundle();
            // putLong replaces the string stored under "t" in the same bundle, so the event
            // carries the long value even when it is zero or negative.
            bundle.putLong("t", time);
            Analytics.getInstance().logEvent(fragmentKey + "_pv", bundle, 2);

            if (DebugFlags.isEnabled("TRACK_PV")) {
                Log.v("TRACK_PV", String.format("Fragment[%1$s] hide in Activity[%2$s] time[%3$s]", fragmentKey, activityKey, String.valueOf(time)));
            }
        } else {
            if (DebugFlags.isEnabled("TRACK_PV")) {
                Log.d("TRACK_PV", String.format("Fragment[%1$s] hide in Activity[%2$s] without start", fragmentKey, activityKey));
            }
        }
    }

    public static void startFragmentTimer(@NonNull String fragmentKey) {

        // An empty or null key records nothing, so a later end call for it finds no start.
        if (TextUtils.isEmpty(fragmentKey)) {
            return;
        }

        long now = SystemClock.elapsedRealtime();

        if (DebugFlags.isEnabled("TRACK_PV")) {
            Log.v("TRACK_PV", String.format("Fragment[%1$s] show at time[%2$s]", fragmentKey, String.valueOf(now)));
        }

        startTimes.put(String.format("fragment_activity_%1$s", fragmentKey), now);
    }

    public static class Extra {
        private final Bundle bundle;

        public Extra() {
            this(new Bundle());
        }

        public Extra(@NonNull Bundle bundle) {
            this.bundle = bundle;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public void clear() {
            bundle.clear();
        }

        public Extra put(@NonNull String key, @NonNull String value) {
            bundle.putString(key, value);
            return this;
        }

        @Override
        public String toString() {
            return "Extra{" +
                    "bundle=" + bundle +
                    '}';
        }
    }

}
