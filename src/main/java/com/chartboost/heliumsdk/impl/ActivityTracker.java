package com.chartboost.heliumsdk.impl;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The app's activity in front: the one resumed and not yet paused.
 */
public final class ActivityTracker {
    private static WeakReference<Activity> top = new WeakReference<>(null);

    private ActivityTracker() {
    }

    public static void onResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    public static void onPaused(Activity activity) {
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }

    /** The activity in front, or null when none of the app's is. */
    public static Activity getTopActivity() {
        return top.get();
    }
}
