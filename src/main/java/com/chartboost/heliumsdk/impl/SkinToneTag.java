package com.chartboost.heliumsdk.impl;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Tag of a skin tone choice: the emoji, the tone (127994 for none), its icon, the emoji's own
 * view and whether that view shows the original image.
 */
public class SkinToneTag {
    public final EmojiKey a;
    public final int b;
    public final int c;
    public final WeakReference<View> e;
    public final boolean f;

    public SkinToneTag(EmojiKey key, int tone, int icon, View source, boolean originalImage) {
        a = key;
        b = tone;
        c = icon;
        e = new WeakReference<>(source);
        f = originalImage;
    }
}
