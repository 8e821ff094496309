package com.chartboost.heliumsdk.impl;

import android.os.Bundle;

/**
 * Time spent in the keyboard's panels.
 */
public final class PanelTimeReporter {
    private PanelTimeReporter() {
    }

    /** The sticker panel was open this long. */
    public static void reportStickerTime(long ms) {
        Bundle extra = new Bundle();
        extra.putLong("ms", ms);
        Analytics.getInstance().logEvent("kb_sticker_time", extra, 2);
    }
}
