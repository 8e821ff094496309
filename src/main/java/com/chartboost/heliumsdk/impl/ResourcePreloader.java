package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.bralerix.subtype.SubtypeManager;

/**
 * Loads what the keyboard shows before it shows: the theme and the languages.
 */
public final class ResourcePreloader {
    private static final ResourcePreloader INSTANCE = new ResourcePreloader();

    public static ResourcePreloader getInstance() {
        return INSTANCE;
    }

    public void init() {
        ThemeManager.getInstance().loadTheme();
    }

    public void preload(Context context) {
        ThemeManager.getInstance().loadTheme();
        SubtypeManager.getInstance();
    }
}
