/*
 * On process start the app stores itself in a static field, creates a main-thread handler, hands
 * itself to AppContextHolder, works out first-open, points the feature config at a file under
 * filesDir, and only then listens to activity lifecycles. The activity count goes up on create and
 * down on destroy. Resume and pause are passed to ActivityTracker.
 */
package com.bralerix.application;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.heliumsdk.impl.ActivityTracker;
import com.chartboost.heliumsdk.impl.AppContextHolder;
import com.chartboost.heliumsdk.impl.ConfigSettings;
import com.chartboost.heliumsdk.impl.FeatureConfigManager;

import java.io.File;

/**
 * The application: holds the process-wide instance and main handler, counts the live activities
 * and knows whether this is the first open after install.
 */
public class IMEApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate, so getInstance returns null if called before Application.onCreate has run.
     */
    private static IMEApplication sInstance;

    private Handler mMainHandler;
    private int mActiveActivityCount;
    private boolean mNewUserFirstOpen;

    public static IMEApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mMainHandler = new Handler(Looper.getMainLooper());
        AppContextHolder.getInstance().initContext(this);
        SharedPreferences prefs = getSharedPreferences("app_open", MODE_PRIVATE);
        // On a fresh install the key is absent, so this gives true and the time is stored. On the
        // next process start the key exists and it gives false, and clearing app data resets it.
        mNewUserFirstOpen = !prefs.contains("first_open_time");
        if (mNewUserFirstOpen) {
            // apply() writes in the background; the flag for this process is already in memory, so
            // nothing rereads the pref.
            prefs.edit().putLong("first_open_time", System.currentTimeMillis()).apply();
        }
        FeatureConfigManager.getInstance().setConfigSettings(
                new ConfigSettings(new File(getFilesDir(), "feature_config")));
        // Registered last, so no callback arrives before the handler, context holder and config
        // are set up.
        registerActivityLifecycleCallbacks(this);
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    public boolean isNewUserFirstOpen() {
        return mNewUserFirstOpen;
    }

    /** Activities created and not yet destroyed. */
    public int getActiveActivityCount() {
        return mActiveActivityCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // When an activity is recreated, destroy and create pair up, so the count goes back to the
        // same value.
        mActiveActivityCount++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActiveActivityCount--;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityTracker.onResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityTracker.onPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
