package com.chartboost.heliumsdk.impl;

import android.content.Context;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** Resources of the keyboard's look outside the keyboard itself. */
public final class ThemeResourceHelper {

    private ThemeResourceHelper() {
    }

    /** The style (background, text and accent colours) the setup animation draws the keyboard in. */
    public static int getKeyboardTheme(Context context) {
        return R.style.KeyboardSetupTheme;
    }
}
