package com.chartboost.heliumsdk.impl;

/**
 * The keyboard's stickers: whether the keyboard shows, and whether a sticker is being sent.
 */
public class pd5 {
    private static final pd5 INSTANCE = new pd5();
    private boolean keyboardShown;
    private boolean sending;

    public static pd5 l() {
        return INSTANCE;
    }

    /** Whether a sticker is being sent, which restarts the field without a language change. */
    public boolean u() {
        return sending;
    }

    public void F(boolean shown) {
        keyboardShown = shown;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    /** The keyboard was hidden: no sticker is on its way. */
    public void w() {
        sending = false;
    }
}
