package com.chartboost.heliumsdk.impl;

import android.content.Context;

/**
 * System bars.
 */
public final class SystemBars {
    private SystemBars() {
    }

    /** Height of the status bar in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
