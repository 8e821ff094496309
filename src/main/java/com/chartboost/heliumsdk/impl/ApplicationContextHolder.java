/*
 * Process-wide singleton, created eagerly when the class loads, that stores one application
 * Context for callers to fetch later.
 */
package com.chartboost.heliumsdk.impl;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 上下文管理类
 */
public class ApplicationContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static ApplicationContextHolder instance = new ApplicationContextHolder();
    private Context appContext;

    private ApplicationContextHolder() {

    }

    public static ApplicationContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return appContext;
    }

    public void setContext(Context appContext) {
        // Storing the application context instead of the given one keeps an Activity from being
        // held by the static instance; passing null clears it.
        this.appContext = appContext != null ? appContext.getApplicationContext() : null;
    }
}
