package com.chartboost.heliumsdk.impl;

/** Red-dot flags: a dot shows until it is cleared once. */
public final class RedDotFlags {
    private RedDotFlags() {
    }

    public static boolean f(String key) {
        return DefaultPrefs.d(AppContextHolder.getInstance().getContext(), key, true);
    }

    public static void m(String key, boolean show) {
        DefaultPrefs.r(AppContextHolder.getInstance().getContext(), key, show);
    }
}
