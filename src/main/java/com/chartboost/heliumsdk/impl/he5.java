package com.chartboost.heliumsdk.impl;

/** The "like this theme" guide: counts how often it was offered. */
public final class he5 {
    private he5() {
    }

    public static void d() {
        android.content.Context context = AppContextHolder.getInstance().getContext();
        j55.u(context, "theme_like_guide_count", j55.k(context, "theme_like_guide_count", 0L) + 1);
    }
}
