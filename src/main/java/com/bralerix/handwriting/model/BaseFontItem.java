/*
 * Contract for a font entry: its Typeface, key, and sticker background and color keys.
 */
package com.bralerix.handwriting.model;

import android.graphics.Typeface;

import com.bralerix.app.data.model.common.Item;

public interface BaseFontItem extends Item {
    Typeface getTypeface();

    String getKey();

    String getStickerFontBgKey();

    String getStickerFontColorKey();
}
