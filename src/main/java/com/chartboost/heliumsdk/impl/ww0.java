package com.chartboost.heliumsdk.impl;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The installed dictionary files, {@code files/dicts/<locale>/<type>.dict}.
 */
public class ww0 {
    private final File root;

    private ww0(Context context) {
        root = new File(context.getApplicationContext().getFilesDir(), "dicts");
    }

    public static ww0 l(Context context) {
        return new ww0(context);
    }

    public File getDirectory(Locale locale) {
        return new File(root, locale.toString());
    }

    public File getFile(Locale locale, String type) {
        return new File(getDirectory(locale), type + ".dict");
    }

    /** Removes what unfinished installs left behind ({@code .tmp} files). */
    public void q() {
        File[] locales = root.listFiles();
        if (locales == null) {
            return;
        }
        for (File dir : locales) {
            File[] temps = dir.listFiles((d, name) -> name.endsWith(".tmp"));
            if (temps != null) {
                for (File temp : temps) {
                    temp.delete();
                }
            }
        }
    }
}
