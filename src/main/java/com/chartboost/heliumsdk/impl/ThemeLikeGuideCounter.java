package com.chartboost.heliumsdk.impl;

/** The "like this theme" guide: counts how often it was offered. */
public final class ThemeLikeGuideCounter {
    private ThemeLikeGuideCounter() {
    }

    public static void countShown() {
        android.content.Context context = AppContextHolder.getInstance().getContext();
        DefaultPrefs.putLong(context, "theme_like_guide_count", DefaultPrefs.getLong(context, "theme_like_guide_count", 0L) + 1);
    }
}
