package com.chartboost.heliumsdk.impl;

/**
 * A hook of the keyboard's lifecycle that nothing in the program gives work to.
 */
public class KeyboardHiddenHook {
    private static final KeyboardHiddenHook INSTANCE = new KeyboardHiddenHook();

    public static KeyboardHiddenHook getInstance() {
        return INSTANCE;
    }

    /** The keyboard was hidden. */
    public void onKeyboardHidden() {
    }
}
