package com.chartboost.heliumsdk.impl;

/**
 * A hook of the keyboard's lifecycle that nothing in the program gives work to.
 */
public class qm5 {
    private static final qm5 INSTANCE = new qm5();

    public static qm5 g() {
        return INSTANCE;
    }

    /** The keyboard was hidden. */
    public void b() {
    }
}
