package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.bralerix.subtype.SubtypeManager;

import java.util.Locale;

/**
 * The keyboard's language: the current subtype's locale.
 */
public class KeyboardLanguage {
    private static final KeyboardLanguage INSTANCE = new KeyboardLanguage();
    private Locale locale = Locale.US;

    public static KeyboardLanguage getInstance() {
        return INSTANCE;
    }

    /** Loads the subtypes for the keyboard service. */
    public static void init(Context context) {
        SubtypeManager.init(context);
        INSTANCE.update();
    }

    /** The current language. */
    public Locale getLocale() {
        return locale;
    }

    /**
     * Takes the current subtype again, as the app may have changed it; the input engine then
     * loads the dictionaries of a new language.
     */
    public void update() {
        Locale current = LocaleUtils.constructLocale(SubtypeManager.getInstance().getCurrentSubtype().getLocale());
        if (!current.equals(locale) && InputEngine.getInstance().getDictionaries() != null) {
            InputEngine.getInstance().getDictionaries().load(current);
        }
        locale = current;
    }
}
