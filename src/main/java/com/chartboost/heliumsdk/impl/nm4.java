package com.chartboost.heliumsdk.impl;

/** Install-referrer suffix of this build's channel (none for the store build). */
public final class nm4 {
    public static String a = "";

    private nm4() {
    }
}
