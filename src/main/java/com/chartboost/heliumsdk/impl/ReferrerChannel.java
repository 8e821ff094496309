package com.chartboost.heliumsdk.impl;

/** Install-referrer suffix of this build's channel (none for the store build). */
public final class ReferrerChannel {
    public static String referrerSuffix = "";

    private ReferrerChannel() {
    }
}
