package com.chartboost.heliumsdk.impl;

/** Red-dot flags: a dot shows until it is cleared once. */
public final class i91 {
    private i91() {
    }

    public static boolean f(String key) {
        return j55.d(AppContextHolder.getInstance().getContext(), key, true);
    }

    public static void m(String key, boolean show) {
        j55.r(AppContextHolder.getInstance().getContext(), key, show);
    }
}
