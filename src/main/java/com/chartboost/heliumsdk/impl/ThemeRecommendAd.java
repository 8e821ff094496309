package com.chartboost.heliumsdk.impl;

import android.app.Application;

/**
 * Theme recommendation shown as an interstitial after the splash. It needs the ad network, which
 * is not built in (see README, stand-ins): nothing is requested and nothing becomes ready.
 */
public final class ThemeRecommendAd {
    private static final ThemeRecommendAd INSTANCE = new ThemeRecommendAd();

    public static ThemeRecommendAd k() {
        return INSTANCE;
    }

    /** Whether recommendations are on at all. */
    public static boolean t() {
        return false;
    }

    /** Requests a recommendation. */
    public void f() {
    }

    /** Drops the request. */
    public void o() {
    }

    /** Whether a theme-detail recommendation is ready. */
    public boolean u() {
        return false;
    }

    /** Whether a recommendation is ready to show. */
    public boolean D() {
        return false;
    }

    /** Loads the home recommendation. */
    public void g(Application app) {
    }

    /** Shows the ready recommendation. */
    public void B(Application app, String source) {
    }
}
