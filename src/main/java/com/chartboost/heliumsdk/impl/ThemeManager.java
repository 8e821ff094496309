package com.chartboost.heliumsdk.impl;

import android.content.Context;

/** The keyboard's theme manager: holds the current theme. */
public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();
    private String pendingThemePackage;
    private KeyboardTheme current;

    public static ThemeManager C() {
        return INSTANCE;
    }

    /** The theme package waiting to be applied when the store opens; null clears it. */
    public void d0(String themePackage) {
        pendingThemePackage = themePackage;
    }

    /** Loads the current theme. */
    public void Q() {
        if (current == null) {
            current = new KeyboardTheme();
        }
    }

    /** The current theme. */
    public KeyboardTheme t() {
        Q();
        return current;
    }

    /** Reloads the current theme, as after the theme settings changed. */
    public void i(Context context) {
        current = new KeyboardTheme();
    }

    /** Whether the theme manager already holds the theme of this package. */
    public boolean P(String themePackage) {
        return themePackage != null && themePackage.equals(pendingThemePackage);
    }

    /** Colour of the current theme under a name, or the default. */
    public int b(String name, int defaultColor) {
        return t().getColor(name, defaultColor);
    }

    /** Drawable of the current theme under a name, or null. */
    public android.graphics.drawable.Drawable e(String name) {
        return t().getDrawable(name);
    }

    /** Style of the theme's suggestion icons: 2 for colourful ones; the built-in theme's are plain. */
    public int v() {
        return 0;
    }
}
