package com.bralerix.app.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.bralerix.handwriting.model.FontItemData;
import com.bralerix.handwriting.model.FontItemSvgData;
import com.bralerix.handwriting.model.other.FontOtherData;
import com.bralerix.handwriting.model.svg.StandardSvgData;

/**
 * The app's database: handwritten fonts, their SVG paths, other fonts and the standard SVG set.
 */
@Database(entities = {FontItemData.class, FontItemSvgData.class, FontOtherData.class, StandardSvgData.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract FontDao getFontDao();

    public abstract FontSvgDao getFontSvgDao();

    public abstract FontOtherDao getFontOtherDao();

    public abstract StandardDao standardDao();
}
