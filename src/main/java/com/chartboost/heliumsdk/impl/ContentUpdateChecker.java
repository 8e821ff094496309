package com.chartboost.heliumsdk.impl;

import android.content.Context;

/**
 * Keeps the remote content settings current: they are fetched again once out of date.
 */
public final class ContentUpdateChecker {
    private ContentUpdateChecker() {
    }

    public static void check(Context context) {
        FeatureConfigManager.getInstance().fetchIfExpired();
    }
}
