package com.chartboost.heliumsdk.impl;

/** Subtype factory. */
public final class SubtypeFactory {
    private SubtypeFactory() {
    }

    /** A subtype of the locale with the layout of the extra value ("KeyboardLayoutSet=id"). */
    public static Subtype createSubtype(String locale, String id, String extraValue) {
        return new Subtype(locale, extraValue.substring(extraValue.indexOf('=') + 1));
    }
}
