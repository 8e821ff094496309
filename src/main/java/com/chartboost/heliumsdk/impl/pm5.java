package com.chartboost.heliumsdk.impl;

import android.content.Context;

/**
 * Whether the transparent-keyboard prompt was shown already.
 */
public final class pm5 {
    static final String KEY = "transparent_keyboard_prompt_shown";

    private pm5() {
    }

    public static boolean i(Context context) {
        return j55.d(context, KEY, false);
    }
}
