package com.chartboost.heliumsdk.impl;

import android.content.Context;

/**
 * A hook run when the keyboard service starts; nothing in the program gives it work.
 */
public final class ImeCreateHook {
    private ImeCreateHook() {
    }

    public static void onImeCreated(Context context) {
    }
}
