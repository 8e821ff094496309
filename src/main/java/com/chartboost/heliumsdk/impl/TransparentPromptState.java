/*
 * Reports whether TransparentKeyboard.showPrompt has run, by reading the flag it writes under KEY;
 * false until then.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;

/**
 * Whether the transparent-keyboard prompt was shown already.
 */
public final class TransparentPromptState {
    static final String KEY = "transparent_keyboard_prompt_shown";

    private TransparentPromptState() {
    }

    public static boolean isShown(Context context) {
        return DefaultPrefs.getBoolean(context, KEY, false);
    }
}
