package com.chartboost.heliumsdk.impl;

/**
 * A hook of the keyboard's lifecycle that nothing in the program gives work to.
 */
public class WindowHiddenHook {
    private static final WindowHiddenHook INSTANCE = new WindowHiddenHook();

    public static WindowHiddenHook getInstance() {
        return INSTANCE;
    }

    /** The keyboard was hidden. */
    public void onWindowHidden() {
    }
}
