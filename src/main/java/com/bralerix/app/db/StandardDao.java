/*
 * Reads and stores the standard SVG set; insertAll replaces rows that conflict, so storing the set
 * again overwrites it.
 */
package com.bralerix.app.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.bralerix.handwriting.model.svg.StandardSvgData;

import java.util.List;

@Dao
public interface StandardDao {
    @Query("SELECT * FROM standard_svg")
    List<StandardSvgData> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<StandardSvgData> items);
}
