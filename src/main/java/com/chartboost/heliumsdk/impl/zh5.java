package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.bralerix.subtype.SubtypeManager;

import java.util.Locale;

/**
 * The keyboard's language: the current subtype's locale.
 */
public class zh5 {
    private static final zh5 INSTANCE = new zh5();
    private Locale locale = Locale.US;

    public static zh5 c() {
        return INSTANCE;
    }

    /** Loads the subtypes for the keyboard service. */
    public static void g(Context context) {
        SubtypeManager.init(context);
        INSTANCE.s();
    }

    /** The current language. */
    public Locale b() {
        return locale;
    }

    /**
     * Takes the current subtype again, as the app may have changed it; the input engine then
     * loads the dictionaries of a new language.
     */
    public void s() {
        Locale current = c73.i(SubtypeManager.getInstance().getCurrentSubtype().k());
        if (!current.equals(locale) && eh2.n().m() != null) {
            eh2.n().m().b(current);
        }
        locale = current;
    }
}
