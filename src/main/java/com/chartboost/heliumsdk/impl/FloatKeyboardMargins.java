package com.chartboost.heliumsdk.impl;

import android.content.Context;

/**
 * Where the floating keyboard sits: its left or bottom margin for the screen's orientation,
 * kept in the preferences.
 */
public final class FloatKeyboardMargins {
    private FloatKeyboardMargins() {
    }

    public static int getMargin(Context context, boolean left, boolean landscape) {
        return (int) DefaultPrefs.getLong(context, "float_margin_" + (left ? "left" : "bottom") + (landscape ? "_land" : ""), 0);
    }
}
