package com.bralerix.handwriting.model.other;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of another kind of font in the fonts database: its lock type, and its font and extra data
 * as JSON.
 */
@Entity(tableName = "font_other")
public final class FontOtherData {
    @PrimaryKey
    @NonNull
    public final String key;
    public final int lockType;
    public final String jsonInfo;
    public final String extra;

    public FontOtherData(@NonNull String key, int lockType, String jsonInfo, String extra) {
        this.key = key;
        this.lockType = lockType;
        this.jsonInfo = jsonInfo;
        this.extra = extra;
    }
}
