/*
 * Room entity for table standard_svg with one path per character key. toCharacterSvg turns a row
 * into the CharacterSvg model, the reverse of StandardSvg.toStandardSvgList.
 */
package com.bralerix.handwriting.model.svg;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of the standard SVG set in the fonts database.
 */
@Entity(tableName = "standard_svg")
public final class StandardSvgData {
    @PrimaryKey
    @NonNull
    public final String key;
    public final String path;

    public StandardSvgData(@NonNull String key, String path) {
        this.key = key;
        this.path = path;
    }

    public CharacterSvg toCharacterSvg() {
        return new CharacterSvg(key, path);
    }
}
