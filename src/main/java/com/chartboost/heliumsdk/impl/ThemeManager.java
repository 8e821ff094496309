package com.chartboost.heliumsdk.impl;

import android.content.Context;

/** The keyboard's theme manager: holds the current theme. */
public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();
    private String pendingThemePackage;
    private KeyboardTheme current;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** The theme package waiting to be applied when the store opens; null clears it. */
    public void setPendingThemePackage(String themePackage) {
        pendingThemePackage = themePackage;
    }

    /** Loads the current theme. */
    public void loadTheme() {
        if (current == null) {
            current = new KeyboardTheme();
        }
    }

    /** The current theme. */
    public KeyboardTheme getTheme() {
        loadTheme();
        return current;
    }

    /** Reloads the current theme, as after the theme settings changed. */
    public void reloadTheme(Context context) {
        current = new KeyboardTheme();
    }

    /** Whether the theme manager already holds the theme of this package. */
    public boolean holdsTheme(String themePackage) {
        return themePackage != null && themePackage.equals(pendingThemePackage);
    }

    /** Colour of the current theme under a name, or the default. */
    public int getColor(String name, int defaultColor) {
        return getTheme().getColor(name, defaultColor);
    }

    /** Drawable of the current theme under a name, or null. */
    public android.graphics.drawable.Drawable getDrawable(String name) {
        return getTheme().getDrawable(name);
    }

    /** Style of the theme's suggestion icons: 2 for colourful ones; the built-in theme's are plain. */
    public int getSuggestionIconStyle() {
        return 0;
    }
}
