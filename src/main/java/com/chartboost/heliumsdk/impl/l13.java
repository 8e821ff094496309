package com.chartboost.heliumsdk.impl;

/**
 * A hook of the keyboard's lifecycle that nothing in the program gives work to.
 */
public class l13 {
    private static final l13 INSTANCE = new l13();

    public static l13 c() {
        return INSTANCE;
    }

    /** The keyboard was hidden. */
    public void d() {
    }
}
