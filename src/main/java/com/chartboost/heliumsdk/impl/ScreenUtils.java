package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Screen size and orientation of the keyboard's resources.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Resources res) {
        return res.getDisplayMetrics().widthPixels;
    }

    /** Whether the screen is in landscape. */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Widest the keyboard may be: the screen's width. */
    public static int getMaxKeyboardWidth(Resources res) {
        return getScreenWidth(res);
    }

    /** A fraction attribute, or the default. */
    public static float getFraction(android.content.res.TypedArray typedArray, int index, float defaultValue) {
        return typedArray.getFraction(index, 1, 1, defaultValue);
    }
}
