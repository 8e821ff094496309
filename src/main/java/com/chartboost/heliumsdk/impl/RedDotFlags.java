package com.chartboost.heliumsdk.impl;

/** Red-dot flags: a dot shows until it is cleared once. */
public final class RedDotFlags {
    private RedDotFlags() {
    }

    public static boolean isShown(String key) {
        return DefaultPrefs.getBoolean(AppContextHolder.getInstance().getContext(), key, true);
    }

    public static void setShown(String key, boolean show) {
        DefaultPrefs.putBoolean(AppContextHolder.getInstance().getContext(), key, show);
    }
}
