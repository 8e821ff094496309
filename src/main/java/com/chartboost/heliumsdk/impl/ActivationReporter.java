package com.chartboost.heliumsdk.impl;

/** Reports that this keyboard was enabled and selected. */
public final class ActivationReporter {

    private ActivationReporter() {
    }

    public static void reportActivated() {
        Analytics.getInstance().reportEvent("keyboard_activated", 2);
    }
}
