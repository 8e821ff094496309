/*
 * Stores and loads font records, per-font SVG path records, standard character SVGs and other-font
 * entries in the app database. It converts between rows that keep JSON text fields and model
 * objects, using FontsRepository.gson. Each public suspend method switches to Dispatchers.IO and
 * then calls a private blocking helper or a DAO directly. Reads return Result, and a caught
 * exception becomes an errorResult after its stack trace is printed. Most writes return 1 on
 * success and -1 on a caught failure, but deleteFontInfo, updateFontSvg and deleteFontSvg do not
 * follow that scheme.
 */
package com.chartboost.heliumsdk.impl

import com.bralerix.app.db.AppDatabase
import com.bralerix.app.db.AppDbHelper
import com.bralerix.handwriting.model.FontItemData
import com.bralerix.handwriting.model.FontItemSvgData
import com.bralerix.handwriting.model.other.FontOtherData
import com.bralerix.handwriting.model.other.FontOtherExtra
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.svg.CharacterSvg
import com.bralerix.handwriting.model.svg.FontSvgPath
import com.bralerix.handwriting.model.svg.StandardSvg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Collections

class FontsDBSource {
    /**
     * Obtained once when the object is constructed and shared by every query and write below.
     */
    private val database: AppDatabase = AppDbHelper.database()

    /**
     * Reads the DAO's fontList, which is a different DAO member from the allFonts list that
     * queryFontInfoList reads.
     */
    suspend fun queryFontByTimeList(): Result<List<FontInfo>> = withContext(Dispatchers.IO) {
        return@withContext queryFontList()
    }

    /**
     * Returns 0 both for an empty table and for a failed count, so callers cannot tell the two
     * apart.
     */
    suspend fun queryFontCount(): Int = withContext(Dispatchers.IO) {
        return@withContext countFonts()
    }

    suspend fun queryFontInfo(fontKey: String): Result<FontInfo> = withContext(Dispatchers.IO) {
        return@withContext queryFontItem(fontKey)
    }

    suspend fun queryFontInfoList(): Result<List<FontInfo>> = withContext(Dispatchers.IO) {
        return@withContext queryAllFontList()
    }

    suspend fun queryFontSvg(fontKey: String): Result<FontSvgPath> = withContext(Dispatchers.IO) {
        return@withContext queryFontSvgItem(fontKey)
    }

    suspend fun queryOtherFontInfoList(): Result<List<FontOtherItem>> = withContext(Dispatchers.IO) {
        return@withContext try {
            val result = database.getFontOtherDao().all
            // Reverses the DAO's list in place before converting it, so rows A, B, C come back as
            // items C, B, A.
            Collections.reverse(result)
            result.toFontOtherItemList()
        } catch (e: Exception) {
            e.printStackTrace()
            errorResult("not font list")
        }
    }

    suspend fun queryStandardSvg(): Result<StandardSvg> = withContext(Dispatchers.IO) {
        return@withContext queryStandardSvgList()
    }

    suspend fun saveStandardSvg(svg: StandardSvg): Int = withContext(Dispatchers.IO) {
        return@withContext insertStandardSvgRows(svg)
    }

    suspend fun updateFontInfo(fontInfo: FontInfo): Int = withContext(Dispatchers.IO) {
        // 1 when the write returned normally, -1 when saveFontInfo caught and logged a failure.
        return@withContext saveFontInfo(fontInfo)
    }

    suspend fun updateFontSvg(fontSvg: FontSvgPath) = withContext(Dispatchers.IO) {
        saveFontSvg(fontSvg)
    }

    suspend fun deleteFontInfo(fontKey: String): Int = withContext(Dispatchers.IO) {
        // Only fontKey comes from the caller. The name, time and JSON are filler values, and the
        // delete depends on the key to find the row.
        val fontItemData = FontItemData(fontKey, "", -1, "")
        database.getFontDao().delete(fontItemData)
        // Returns 1 whatever delete does. An exception from delete is not caught here and reaches
        // the caller instead of becoming -1.
        return@withContext 1
    }

    suspend fun deleteFontSvg(fontKey: String) = withContext(Dispatchers.IO) {
        removeFontSvg(fontKey)
    }

    suspend fun insertFontInfo(fontInfo: FontInfo): Int = withContext(Dispatchers.IO) {
        try {
            val fontInfoData = FontItemData(
                fontInfo.key, fontInfo.name, fontInfo.time,
                FontsRepository.gson.toJson(fontInfo.fonts), fontInfo.lock,
                FontsRepository.gson.toJson(fontInfo.extra)
            )
            // Uses the DAO's plain insert, while updateFontInfo goes through insertOrReplace. What
            // happens on a duplicate key depends on that DAO method, and any exception it throws
            // becomes -1.
            database.getFontDao().insert(fontInfoData)
            return@withContext 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return@withContext -1
    }

    suspend fun insertFontSvg(svg: FontSvgPath): Int = withContext(Dispatchers.IO) {
        return@withContext insertFontSvgRow(svg)
    }

    suspend fun insertOtherFontInfo(item: FontOtherItem): Int = withContext(Dispatchers.IO) {
        try {
            val itemData = FontOtherData(
                item.fontKey, item.lockType, FontsRepository.gson.toJson(item.fontInfo),
                FontsRepository.gson.toJson(item.extra)
            )
            database.getFontOtherDao().insert(itemData)
            return@withContext 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return@withContext -1
    }

    private fun queryFontList(): Result<List<FontInfo>> {
        return try {
            database.getFontDao().fontList.toFontInfoList()
        } catch (e: Exception) {
            e.printStackTrace()
            errorResult("not font list")
        }
    }

    private fun countFonts(): Int {
        return try {
            database.getFontDao().count()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    private fun queryFontItem(fontKey: String): Result<FontInfo> {
        return try {
            // A missing row leaves the function through the elvis return inside try and gives a
            // failure with no exception. A parse error below gives the same message.
            val data = database.getFontDao().getById(fontKey) ?: return errorResult("not font item $fontKey")
            val fonts = data.jsonInfo.toCharInfoList()
            val extra = data.extra.toFontInfoExtra()
            val fontInfo = FontInfo(data.key, data.name, data.time, fonts, data.lock, extra)
            Result.success(fontInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            errorResult("not font item $fontKey")
        }
    }

    private fun queryAllFontList(): Result<List<FontInfo>> {
        return try {
            database.getFontDao().allFonts.toFontInfoList()
        } catch (e: Exception) {
            e.printStackTrace()
            errorResult("not font list")
        }
    }

    private fun queryFontSvgItem(fontKey: String): Result<FontSvgPath> {
        return try {
            val data = database.getFontSvgDao().getById(fontKey)
                ?: return errorResult("not font svg key： $fontKey")
            val fontSvgPath = FontSvgPath(data.fontKey, data.jsonPath.toSvgPaths())
            Result.success(fontSvgPath)
        } catch (e: Exception) {
            e.printStackTrace()
            errorResult("not svg list")
        }
    }

    private fun queryStandardSvgList(): Result<StandardSvg> {
        return try {
            val standardSvgList = database.standardDao().getAll()
            // An empty standard table counts as success and returns StandardSvg.EMPTY, not a
            // failure.
            if (standardSvgList.isEmpty()) return Result.success(StandardSvg.EMPTY)
            val result = ArrayList<CharacterSvg>(standardSvgList.size)
            for (item in standardSvgList) {
                result.add(item.toCharacterSvg())
            }
            return Result.success(StandardSvg(result))
        } catch (e: Exception) {
            e.printStackTrace()
            errorResult("not svg list")
        }
    }

    private fun saveFontInfo(fontInfo: FontInfo): Int {
        try {
            val itemData = FontItemData(
                fontInfo.key, fontInfo.name, fontInfo.time, fontInfo.fontsToJson(),
                fontInfo.lock, FontsRepository.gson.toJson(fontInfo.extra)
            )
            // As in insertFontInfo, errors are logged and reported as -1.
            database.getFontDao().insertOrReplace(itemData)
            return 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * Returns nothing and only prints failures, so updateFontSvg callers get no success signal,
     * unlike insertFontSvgRow, which returns -1.
     */
    private fun saveFontSvg(fontSvgPath: FontSvgPath) {
        try {
            val itemData =
                FontItemSvgData(fontSvgPath.fontKey, fontSvgPath.pathsToJson())
            database.getFontSvgDao().insertOrReplace(itemData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeFontSvg(fontKey: String) {
        try {
            // Clears the stored path instead of deleting the row. A later queryFontSvg for this
            // key still finds a row and passes its empty path string to toSvgPaths.
            val itemData = FontItemSvgData(fontKey, "")
            database.getFontSvgDao().update(itemData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun insertFontSvgRow(fontSvgPath: FontSvgPath): Int = try {
        val itemData =
            FontItemSvgData(fontSvgPath.fontKey, fontSvgPath.pathsToJson())
        database.getFontSvgDao().insert(itemData)
        1
    } catch (e: Exception) {
        e.printStackTrace()
        -1
    }

    private fun insertStandardSvgRows(svg: StandardSvg): Int = try {
        val result = svg.toStandardSvgList()
        // When conversion yields no rows, returns -1 without touching the database. Otherwise all
        // rows are written in one insertAll call.
        if (result.isEmpty()) -1 else {
            database.standardDao().insertAll(result)
            1
        }
    } catch (e: Exception) {
        e.printStackTrace()
        -1
    }

    /**
     * Any row whose JSON fails to parse throws out of this loop into the caller's catch. One bad
     * row therefore turns the whole list query into a failure, unlike toFontOtherItemList.
     */
    private fun List<FontItemData>.toFontInfoList(): Result<List<FontInfo>> {
        if (isEmpty()) {
            return Result.success(emptyList())
        }

        val result = ArrayList<FontInfo>(size)
        forEach {
            val fonts = it.jsonInfo.toCharInfoList()
            val extra = it.extra.toFontInfoExtra()
            result.add(FontInfo(it.key, it.name, it.time, fonts, it.lock, extra))
        }
        return Result.success(result)
    }

    private fun List<FontOtherData>.toFontOtherItemList(): Result<List<FontOtherItem>> {
        if (isEmpty()) {
            return Result.success(emptyList())
        }

        val itemList = ArrayList<FontOtherItem>(size)
        forEach {
            // Each row is parsed on its own. A bad fontInfo (an exception or a null result) drops
            // that row, while a bad extra only leaves extra null and keeps the row.
            var extra: FontOtherExtra? = null
            var fontInfo: com.bralerix.font.FontInfo? = null
            try {
                // Parses into com.bralerix.font.FontInfo, a different class from the imported
                // model FontInfo used for font records.
                fontInfo = FontsRepository.gson.fromJson(it.jsonInfo, com.bralerix.font.FontInfo::class.java)
            } catch (ex: Exception) {
            }
            try {
                extra = it.extra.toFontOtherExtra()
            } catch (ex: Exception) {
            }
            if (fontInfo != null) {
                itemList.add(FontOtherItem(it.key, it.lockType, fontInfo, extra))
            }
        }
        return Result.success(itemList)
    }

    /**
     * Used by saveFontInfo so that the save path stores the fonts list the same way as the insert
     * path.
     */
    private fun FontInfo.fontsToJson(): String {
        return FontsRepository.gson.toJson(fonts)
    }

    /**
     * Shared by saveFontSvg and insertFontSvgRow, so both SVG write paths store the paths list in
     * the same JSON form that toSvgPaths reads back.
     */
    private fun FontSvgPath.pathsToJson(): String {
        return FontsRepository.gson.toJson(paths)
    }

    companion object
}
