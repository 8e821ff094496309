package com.chartboost.heliumsdk.impl;

/**
 * Key codes of the keyboard's functional keys; a character key's code is its character.
 */
public final class KeyCodes {
    public static final int CODE_ENTER = '\n';
    public static final int CODE_SPACE = ' ';
    public static final int CODE_SYMBOLS = -2;
    public static final int CODE_ALPHABET = -3;
    public static final int CODE_OUTPUT_TEXT = -4;
    public static final int CODE_DELETE = -5;
    public static final int CODE_SHIFT = -7;

    private KeyCodes() {
    }

    /**
     * True for a letter, the only codes whose case follows the shift state.
     */
    public static boolean isLetter(int code) {
        return code > 0 && Character.isLetter(code);
    }
}
