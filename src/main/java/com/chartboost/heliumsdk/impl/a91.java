package com.chartboost.heliumsdk.impl;

import android.widget.PopupWindow;

/**
 * The emoji popups shown over the keyboard (skin tones and the like).
 */
public final class a91 {
    private static PopupWindow shown;

    private a91() {
    }

    static void setShown(PopupWindow popup) {
        shown = popup;
    }

    /** Dismisses the shown emoji popup, if any. */
    public static void l() {
        if (shown != null) {
            shown.dismiss();
            shown = null;
        }
    }
}
