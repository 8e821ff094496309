package com.chartboost.heliumsdk.impl;

import android.content.Context;

/**
 * Where the floating keyboard sits: its left or bottom margin for the screen's orientation,
 * kept in the preferences.
 */
public final class ur1 {
    private ur1() {
    }

    public static int a(Context context, boolean left, boolean landscape) {
        return (int) j55.k(context, "float_margin_" + (left ? "left" : "bottom") + (landscape ? "_land" : ""), 0);
    }
}
