package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.pm.PackageManager;

/** The sticker-maker app. */
public final class n55 {
    public static final String STICKER_MAKER_PACKAGE = "com.image.fun.stickers.create.maker";

    private n55() {
    }

    /** Whether it is installed. */
    public static boolean n(Context context) {
        try {
            context.getPackageManager().getPackageInfo(STICKER_MAKER_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
