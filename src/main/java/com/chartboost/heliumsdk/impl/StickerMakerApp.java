/*
 * Checks by package name, through InstalledApps, whether the sticker-maker app is on the device.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;

/** The sticker-maker app. */
public final class StickerMakerApp {
    public static final String STICKER_MAKER_PACKAGE = "com.image.fun.stickers.create.maker";

    private StickerMakerApp() {
    }

    /** Whether it is installed. */
    public static boolean isInstalled(Context context) {
        return InstalledApps.isInstalled(context, STICKER_MAKER_PACKAGE);
    }
}
