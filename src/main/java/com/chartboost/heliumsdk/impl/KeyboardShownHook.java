package com.chartboost.heliumsdk.impl;

/**
 * A hook of the keyboard's lifecycle that nothing in the program gives work to.
 */
public class KeyboardShownHook {
    private static final KeyboardShownHook INSTANCE = new KeyboardShownHook();

    public static KeyboardShownHook getInstance() {
        return INSTANCE;
    }

    /** The keyboard shows. */
    public void onKeyboardShown() {
    }
}
