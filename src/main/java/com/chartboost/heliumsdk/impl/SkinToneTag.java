package com.chartboost.heliumsdk.impl;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Tag of a skin tone choice: the emoji, the tone (127994 for none), its icon, the emoji's own
 * view and whether that view shows the original image.
 */
public class SkinToneTag {
    public final EmojiKey key;
    public final int tone;
    public final int icon;
    public final WeakReference<View> source;
    public final boolean originalImage;

    public SkinToneTag(EmojiKey key, int tone, int icon, View source, boolean originalImage) {
        this.key = key;
        this.tone = tone;
        this.icon = icon;
        this.source = new WeakReference<>(source);
        this.originalImage = originalImage;
    }
}
