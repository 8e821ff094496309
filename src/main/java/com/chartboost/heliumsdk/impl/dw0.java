package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device helpers.
 */
public final class dw0 {
    private dw0() {
    }

    /** Whether a network connection is up. */
    public static boolean q(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Height of the screen in pixels. */
    public static int g(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width of the screen in pixels. */
    public static float h(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
