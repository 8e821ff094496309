package com.chartboost.heliumsdk.impl;

/** App-wide switches. */
public final class FeatureFlags {
    /** Themes may download straight from the store; the remote "download_theme_directly" turns it on. */
    public static boolean themeDirectDownload = true;

    private FeatureFlags() {
    }
}
