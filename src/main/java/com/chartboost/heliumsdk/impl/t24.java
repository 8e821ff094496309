package com.chartboost.heliumsdk.impl;

/** Download listeners of the home screen, released when it closes; none are held in this build. */
public final class t24 {
    private t24() {
    }

    public static void b() {
    }
}
