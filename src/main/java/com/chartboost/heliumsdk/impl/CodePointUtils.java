package com.chartboost.heliumsdk.impl;

/**
 * Code point helpers.
 */
public final class CodePointUtils {
    private CodePointUtils() {
    }

    /** The text of one code point. */
    public static String toText(int codePoint) {
        return new String(Character.toChars(codePoint));
    }
}
