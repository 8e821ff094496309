package com.chartboost.heliumsdk.impl;

/** Records that keyboard setup was finished from the setup screen. */
public final class SetupCompletionTracker {

    private SetupCompletionTracker() {
    }

    public static void onSetupCompleted() {
        Analytics.getInstance().reportEvent("setup_completed", 2);
    }
}
