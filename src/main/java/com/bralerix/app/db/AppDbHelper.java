/*
 * Gives one shared Room database, built on first use with double-checked locking.
 */
package com.bralerix.app.db;

import androidx.room.Room;

import com.chartboost.heliumsdk.impl.AppContextHolder;

/**
 * Opens the app's database once, in the application's context.
 */
public final class AppDbHelper {
    private static final String DB_NAME = "app_database.db";

    /**
     * Volatile, so a thread that sees it non-null also sees the fully built database.
     */
    private static volatile AppDatabase database;

    private AppDbHelper() {
    }

    public static AppDatabase database() {
        if (database == null) {
            synchronized (AppDbHelper.class) {
                if (database == null) {
                    // Room refuses queries on the main thread by default, so the DAOs' synchronous
                    // calls must run elsewhere.
                    database = Room.databaseBuilder(AppContextHolder.getInstance().getContext(),
                            AppDatabase.class, DB_NAME).build();
                }
            }
        }
        return database;
    }
}
