/*
 * Reads and stores the other fonts in font_other; insert replaces a row that conflicts with the
 * new one instead of failing.
 */
package com.bralerix.app.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.bralerix.handwriting.model.other.FontOtherData;

import java.util.List;

@Dao
public interface FontOtherDao {
    /** In the order they were stored. */
    @Query("SELECT * FROM font_other ORDER BY rowid")
    List<FontOtherData> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FontOtherData item);
}
