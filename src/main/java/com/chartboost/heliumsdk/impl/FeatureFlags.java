package com.chartboost.heliumsdk.impl;

/** App-wide switches. */
public final class FeatureFlags {
    /** Themes may download straight from the store; the remote "download_theme_directly" turns it on. */
    public static boolean themeDirectDownload = true;

    /** The keyboard menu may offer to type the device's location. */
    public static boolean LOCATION_ENABLED = true;

    private FeatureFlags() {
    }

    /** The paid features are on for VIP users only. */
    public static boolean isEnabled() {
        return SubscriptionManager.getInstance().isVip();
    }
}
