package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Screen size and orientation of the keyboard's resources.
 */
public final class qr4 {
    private qr4() {
    }

    /** Width of the screen in pixels. */
    public static int e(Resources res) {
        return res.getDisplayMetrics().widthPixels;
    }

    /** Whether the screen is in landscape. */
    public static boolean o(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
