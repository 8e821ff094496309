/*
 * Stores each font's SVG data in font_svg, looked up by fontKey; getById returns null when nothing
 * is stored for that key.
 */
package com.bralerix.app.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.bralerix.handwriting.model.FontItemSvgData;

@Dao
public interface FontSvgDao {
    @Query("SELECT * FROM font_svg WHERE fontKey = :fontKey")
    FontItemSvgData getById(String fontKey);

    /** Throws when the key is already stored. */
    @Insert
    void insert(FontItemSvgData item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(FontItemSvgData item);

    /**
     * Changes the stored row whose primary key matches the item; when no row matches, nothing
     * changes.
     */
    @Update
    void update(FontItemSvgData item);
}
