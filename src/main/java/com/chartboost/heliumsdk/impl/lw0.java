package com.chartboost.heliumsdk.impl;

/**
 * Dictionary downloads.
 */
public class lw0 {
    private static final lw0 INSTANCE = new lw0();

    public static lw0 k() {
        return INSTANCE;
    }

    /** The keyboard was hidden: downloads go on in the background. */
    public void e() {
    }
}
