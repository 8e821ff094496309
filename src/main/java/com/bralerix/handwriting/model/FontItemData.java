/*
 * Room entity for table font_item keyed by key, with the public final fields as its columns. Room
 * builds rows through the six-argument constructor because the other one is @Ignore'd.
 */
package com.bralerix.handwriting.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Row of a handwritten font in the fonts database: its characters and extra data as JSON.
 */
@Entity(tableName = "font_item")
public final class FontItemData {
    @PrimaryKey
    @NonNull
    public final String key;
    public final String name;
    public final long time;
    public final String jsonInfo;
    public final int lock;
    public final String extra;

    public FontItemData(@NonNull String key, String name, long time, String jsonInfo, int lock, String extra) {
        this.key = key;
        this.name = name;
        this.time = time;
        this.jsonInfo = jsonInfo;
        this.lock = lock;
        this.extra = extra;
    }

    @Ignore
    public FontItemData(@NonNull String key, String name, long time, String jsonInfo) {
        // Code-created rows start with lock 0 and no extra.
        this(key, name, time, jsonInfo, 0, null);
    }
}
