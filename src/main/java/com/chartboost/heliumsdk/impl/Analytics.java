package com.chartboost.heliumsdk.impl;

import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

/**
 * The app's analytics. The back end is not rebuilt: each event goes with its extras and level to
 * Android's log under the tag "Analytics", as "name {key=value, ...} level".
 */
public class Analytics {
    private static final String TAG = "Analytics";

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void logEvent(String event, Bundle extra, int level) {
        StringBuilder sb = new StringBuilder(event).append(" {");
        if (extra != null) {
            String separator = "";
            for (String key : new TreeSet<>(extra.keySet())) {
                sb.append(separator).append(key).append('=').append(extra.get(key));
                separator = ", ";
            }
        }
        Log.i(TAG, sb.append("} ").append(level).toString());
    }

    public void track(String event, Bundle extra, int level) {
        logEvent(event, extra, level);
    }

    public void reportEventWithExtra(String event, Bundle extra, int level) {
        logEvent(event, extra, level);
    }

    public void reportEvent(String event, int level) {
        logEvent(event, null, level);
    }
}
