package com.chartboost.heliumsdk.impl;

import android.content.Context;

/** Work a screen starts each time it comes to the front. */
public final class ResumePreloader {

    private ResumePreloader() {
    }

    /** Refreshes the remote config when it is out of date, so the next values read are current. */
    public static void preload(Context context) {
        FeatureConfigManager.getInstance().fetchIfExpired();
    }
}
