package com.chartboost.heliumsdk.impl;

import android.content.res.Resources;

import java.util.Locale;

/**
 * Locale helpers.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    /** A locale's name in the language of the resources, e.g. "English (United States)". */
    public static String getDisplayName(Resources res, Locale locale) {
        return locale.getDisplayName(res.getConfiguration().getLocales().get(0));
    }

    /** The locale of a string such as "en_US". */
    public static Locale constructLocale(String localeString) {
        String[] parts = localeString.split("_", 3);
        return parts.length == 1 ? new Locale(parts[0])
                : parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0], parts[1], parts[2]);
    }
}
