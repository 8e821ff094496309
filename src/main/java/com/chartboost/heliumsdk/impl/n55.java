package com.chartboost.heliumsdk.impl;

import android.content.Context;

/** The sticker-maker app. */
public final class n55 {
    public static final String STICKER_MAKER_PACKAGE = "com.image.fun.stickers.create.maker";

    private n55() {
    }

    /** Whether it is installed. */
    public static boolean n(Context context) {
        return u44.h(context, STICKER_MAKER_PACKAGE);
    }
}
