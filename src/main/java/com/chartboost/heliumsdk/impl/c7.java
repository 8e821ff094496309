package com.chartboost.heliumsdk.impl;

/** Subtype factory. */
public final class c7 {
    private c7() {
    }

    /** A subtype of the locale with the layout of the extra value ("KeyboardLayoutSet=id"). */
    public static wh5 a(String locale, String id, String extraValue) {
        return new wh5(locale, extraValue.substring(extraValue.indexOf('=') + 1));
    }
}
