package com.bralerix.handwriting.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of a handwritten font's SVG paths in the fonts database, as JSON.
 */
@Entity(tableName = "font_svg")
public final class FontItemSvgData {
    @PrimaryKey
    @NonNull
    public final String fontKey;
    public final String jsonPath;

    public FontItemSvgData(@NonNull String fontKey, String jsonPath) {
        this.fontKey = fontKey;
        this.jsonPath = jsonPath;
    }
}
