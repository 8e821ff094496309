package com.chartboost.heliumsdk.impl;

/**
 * A hook of the keyboard's lifecycle that nothing in the program gives work to.
 */
public class InputViewStartHook {
    private static final InputViewStartHook INSTANCE = new InputViewStartHook();

    public static InputViewStartHook getInstance() {
        return INSTANCE;
    }

    /** An input view starts. */
    public void onStartInputView() {
    }
}
