package com.chartboost.heliumsdk.impl;

import com.bralerix.subtype.SubtypeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The keyboard layouts offered for a language: its built-in layouts first, then the general ones.
 */
public final class KeyboardLayouts {
    private static final String[] GENERAL_LAYOUTS = {"qwerty", "qwertz", "azerty"};

    private KeyboardLayouts() {
    }

    /** The ids of the layouts offered for the locale. */
    public static String[] getLayoutIds(String locale) {
        List<String> ids = new ArrayList<>();
        for (Subtype subtype : SubtypeManager.getInstance().getBuiltInSubtypes()) {
            if (subtype.getLocale().equals(locale) && !ids.contains(subtype.getLayout())) {
                ids.add(subtype.getLayout());
            }
        }
        for (String id : GENERAL_LAYOUTS) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids.toArray(new String[0]);
    }

    /** The names of the layouts offered for the locale, in the order of {@link #getLayoutIds}. */
    public static String[] getLayoutNames(String locale) {
        String[] names = getLayoutIds(locale);
        for (int i = 0; i < names.length; i++) {
            // The general layouts are named by their first letters, the others by their language.
            names[i] = Arrays.asList(GENERAL_LAYOUTS).contains(names[i]) ? names[i].toUpperCase(Locale.ROOT)
                    : Character.toUpperCase(names[i].charAt(0)) + names[i].substring(1);
        }
        return names;
    }

    /** The subtype extra value of the layout. */
    public static String getExtraValue(String locale, String id) {
        return "KeyboardLayoutSet=" + id;
    }

    /** The locale's name in the app's language, e.g. "Spanish (Spain)". */
    public static String getLocaleDisplayName(String locale) {
        return LocaleUtils.constructLocale(locale).getDisplayName();
    }
}
