/*
 * Lazily created process-wide holder that supplies three things: an application Context, a
 * main-thread Handler and a first-open flag. It prefers the IMEApplication singleton whenever that
 * exists and otherwise falls back. If IMEApplication.getInstance() returns null and initContext
 * has not been given a context, getContext returns null.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bralerix.application.IMEApplication;

public class AppContextHolder {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AppContextHolder INSTANCE = null;

    /**
     * Read only when IMEApplication.getInstance() is null, because the application wins in
     * getContext whenever it exists.
     */
    private Context fallbackContext;

    public static AppContextHolder getInstance() {
        if (INSTANCE == null) {
            synchronized (AppContextHolder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppContextHolder();
                }
            }
        }
        return INSTANCE;
    }

    public Context getContext() {
        final IMEApplication application = IMEApplication.getInstance();
        Context context = fallbackContext;
        if (application != null) {
            context = application;
        }
        return context;
    }

    public Handler getMainHandler() {
        if (IMEApplication.getInstance() == null || IMEApplication.getInstance().getMainHandler() == null) {
            // Each call builds a new Handler on the main looper when the application has none to
            // share.
            return new Handler(Looper.getMainLooper());
        }
        return IMEApplication.getInstance().getMainHandler();
    }

    public boolean isNewUserFirstOpen() {
        if (IMEApplication.getInstance() == null) {
            // Without the application, the user counts as not first-open.
            return false;
        }
        return IMEApplication.getInstance().isNewUserFirstOpen();
    }

    public void initContext(Context context) {
        // Only the first non-null context is kept. A call with null leaves the field open for a
        // later call.
        if (fallbackContext == null) {
            this.fallbackContext = context;
        }
    }
}
