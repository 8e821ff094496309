package com.chartboost.heliumsdk.impl;

/** The keyboard's theme manager. */
public final class gn5 {
    private static final gn5 INSTANCE = new gn5();
    private String pendingThemePackage;

    public static gn5 C() {
        return INSTANCE;
    }

    /** The theme package waiting to be applied when the store opens; null clears it. */
    public void d0(String themePackage) {
        pendingThemePackage = themePackage;
    }
}
