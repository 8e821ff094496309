package com.chartboost.heliumsdk.impl;

import android.content.Context;

/**
 * A hook run when the keyboard service starts; nothing in the program gives it work.
 */
public final class j25 {
    private j25() {
    }

    public static void b(Context context) {
    }
}
