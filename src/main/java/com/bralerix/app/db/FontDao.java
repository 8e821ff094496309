/*
 * Room queries for the handwritten fonts stored in font_item, looked up by key.
 */
package com.bralerix.app.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.bralerix.handwriting.model.FontItemData;

import java.util.List;

@Dao
public interface FontDao {
    /** Newest first. */
    @Query("SELECT * FROM font_item ORDER BY time DESC")
    List<FontItemData> getFontList();

    /**
     * There is no ORDER BY, so the rows come in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM font_item")
    List<FontItemData> getAllFonts();

    @Query("SELECT COUNT(*) FROM font_item")
    int count();

    /**
     * key is quoted because it is an SQL keyword; returns null when no row has that key.
     */
    @Query("SELECT * FROM font_item WHERE `key` = :key")
    FontItemData getById(String key);

    /** Throws when the key is already stored. */
    @Insert
    void insert(FontItemData item);

    /**
     * Replaces any row that conflicts with the new one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(FontItemData item);

    /** Deletes the row with the item's key. */
    @Delete
    void delete(FontItemData item);
}
