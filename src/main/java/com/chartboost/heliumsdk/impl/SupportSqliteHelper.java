/*
 * Reports that executing on a SupportSQLiteDatabase is unavailable. isAvailable returns false, and
 * execute throws UnsupportedOperationException once it has checked that sql is not null.
 */
package com.chartboost.heliumsdk.impl;

import android.annotation.SuppressLint;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class SupportSqliteHelper {

    /**
     * Rejects a null sql through Intrinsics first, then always throws
     * UnsupportedOperationException.
     */
    public static void execute(final SupportSQLiteDatabase supportDatabase, final String sql, @SuppressLint("ArrayReturn") final Object[] bindArgs) {
        Intrinsics.checkNotNullParameter(sql, "sql");
        throw new UnsupportedOperationException();
    }

    /**
     * Returns false for any database, null included, without reading it.
     */
    public static boolean isAvailable(final SupportSQLiteDatabase supportDatabase) {
        return false;
    }
}
