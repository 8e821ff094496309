package com.chartboost.heliumsdk.impl;

/**
 * A hook of the keyboard's lifecycle that nothing in the program gives work to.
 */
public class lt4 {
    private static final lt4 INSTANCE = new lt4();

    public static lt4 k() {
        return INSTANCE;
    }

    /** An input view starts. */
    public void e() {
    }
}
