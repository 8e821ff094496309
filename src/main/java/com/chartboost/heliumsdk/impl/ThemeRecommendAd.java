package com.chartboost.heliumsdk.impl;

import android.app.Application;

/**
 * Theme recommendation shown as an interstitial after the splash. It needs the ad network, which
 * is not built in (see README, stand-ins): nothing is requested and nothing becomes ready.
 */
public final class ThemeRecommendAd {
    private static final ThemeRecommendAd INSTANCE = new ThemeRecommendAd();

    public static ThemeRecommendAd getInstance() {
        return INSTANCE;
    }

    /** Whether recommendations are on at all. */
    public static boolean isEnabled() {
        return false;
    }

    /** Requests a recommendation. */
    public void request() {
    }

    /** Drops the request. */
    public void cancel() {
    }

    /** Whether a theme-detail recommendation is ready. */
    public boolean isThemeDetailReady() {
        return false;
    }

    /** Whether a recommendation is ready to show. */
    public boolean isReady() {
        return false;
    }

    /** Loads the home recommendation. */
    public void loadHome(Application app) {
    }

    /** Shows the ready recommendation. */
    public void show(Application app, String source) {
    }
}
