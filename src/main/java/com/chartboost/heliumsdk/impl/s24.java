package com.chartboost.heliumsdk.impl;

/** Store-list caches of the home screen, released when it closes; none are held in this build. */
public final class s24 {
    private s24() {
    }

    public static void a() {
    }
}
