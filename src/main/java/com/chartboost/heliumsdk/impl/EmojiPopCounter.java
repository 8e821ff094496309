package com.chartboost.heliumsdk.impl;

import android.content.Context;

/**
 * How often the emoji pop was shown.
 */
public final class EmojiPopCounter {
    private static final String PREF_SHOWN = "emoji_pop_shown";

    private EmojiPopCounter() {
    }

    /** Whether the pop may show in this context: the keyboard's own. */
    public static boolean canShow(Context context) {
        return context != null;
    }

    /** Whether the pop was shown the given number of times already. */
    public static boolean wasShown(int times) {
        return DefaultPrefs.getLong(AppContextHolder.getInstance().getContext(), PREF_SHOWN, 0) >= times;
    }
}
