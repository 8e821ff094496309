package com.chartboost.heliumsdk.impl;

import com.android.inputmethod.latin.LatinIME;

/**
 * A hook run when the keyboard service is made; nothing in the program gives it work.
 */
public final class ImeConstructionHook {
    private ImeConstructionHook() {
    }

    public static void onImeConstructed(LatinIME ime) {
    }
}
