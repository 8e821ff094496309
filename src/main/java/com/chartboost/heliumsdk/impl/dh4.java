package com.chartboost.heliumsdk.impl;

/**
 * A hook of the keyboard's lifecycle that nothing in the program gives work to.
 */
public class dh4 {
    private static final dh4 INSTANCE = new dh4();

    public static dh4 e() {
        return INSTANCE;
    }

    /** The keyboard shows. */
    public void k() {
    }
}
