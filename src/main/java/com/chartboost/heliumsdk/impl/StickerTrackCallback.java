package com.chartboost.heliumsdk.impl;

import android.view.View;

import androidx.annotation.NonNull;

import com.bralerix.model.Sticker2;

/**
 * Told what a sticker page does, to report it.
 */
public interface StickerTrackCallback {
    void onTrack(@NonNull View view, @NonNull Sticker2.StickerGroup group, @NonNull String itemName,
                 @NonNull String templateName);
}
