package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.util.Log;

import com.bralerix.subtype.SubtypeManager;

/**
 * Checks that the current language's main dictionary is installed, and logs it when it is not.
 */
public final class LanguagePackChecker {
    private LanguagePackChecker() {
    }

    public static boolean check(Context context) {
        String locale = SubtypeManager.getInstance().getCurrentSubtype().getLocale();
        boolean installed = DictionaryFiles.get(context).getFile(LocaleUtils.constructLocale(locale), "main").isFile();
        if (!installed) {
            Log.i("LanguagePack", "no main dictionary for " + locale);
        }
        return installed;
    }
}
