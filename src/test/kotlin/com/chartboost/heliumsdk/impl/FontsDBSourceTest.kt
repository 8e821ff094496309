/*
 * Runs FontsDBSource's suspending store calls under runBlocking, on a fresh source per test, and
 * checks the counts and Result values they return. Handwriting fonts are keyed by key: an insert
 * returns 1 for a new key and -1 for a duplicate, and the by-time list comes back newest first.
 * Per-font SVG paths, the standard SVG set and other fonts are checked the same way. This includes
 * what reads return after a delete or for a key never stored.
 */
package com.chartboost.heliumsdk.impl

import com.bralerix.font.FontInfo as OtherFontInfo
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.path.FontInfoExtra
import com.bralerix.handwriting.model.svg.CharacterSvg
import com.bralerix.handwriting.model.svg.FontSvgPath
import com.bralerix.handwriting.model.svg.StandardSvg
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FontsDBSourceTest {
    /**
     * Gives each character one path that embeds time, and adds a sticker design extra of "bg" and
     * "color", so reads can be compared by character keys and colorKey.
     */
    private fun font(key: String, time: Long, vararg chars: String) = FontInfo(
        key, "name $key", time, chars.map { CharInfo(it, listOf("M0,0 L$time,1")) }, 0,
        FontInfoExtra(FontInfoExtra.StickerDesignInfo("bg", "color"))
    )

    @Test
    fun storesReadsUpdatesAndDeletesFonts() = runBlocking {
        val db = FontsDBSource()
        assertEquals(1, db.insertFontInfo(font("old", 1, "a")))
        assertEquals(1, db.insertFontInfo(font("new", 2, "a", "b")))
        // Same key as the previous insert, so it is refused with -1 and the count stays 2 even
        // though the time differs.
        assertEquals(-1, db.insertFontInfo(font("new", 3)))
        assertEquals(2, db.queryFontCount())
        // Ordered by time descending: "new" has time 2 and "old" has time 1.
        assertEquals(listOf("new", "old"), db.queryFontByTimeList().getOrThrow().map { it.key })

        val read = db.queryFontInfo("new").getOrThrow()
        assertEquals(listOf("a", "b"), read.fonts.map { it.key })
        assertEquals("color", read.extra!!.stickerDesignInfo.colorKey)

        // The update replaces the whole character list for the key, so only "c" remains
        // afterwards.
        db.updateFontInfo(font("new", 2, "c"))
        assertEquals(listOf("c"), db.queryFontInfo("new").getOrThrow().fonts.map { it.key })
        assertEquals(1, db.deleteFontInfo("old"))
        assertEquals(listOf("new"), db.queryFontInfoList().getOrThrow().map { it.key })
        // Reading a deleted key fails with a message that names the key.
        assertEquals("not font item old", db.queryFontInfo("old").exceptionOrNull()!!.message)

        val svg = FontSvgPath("new", listOf(CharacterSvg("c", "M1,1 L2,2")))
        assertEquals(1, db.insertFontSvg(svg))
        // A second SVG insert for the same font key is refused with -1, just as a duplicate font
        // info insert is.
        assertEquals(-1, db.insertFontSvg(svg))
        assertEquals(svg, db.queryFontSvg("new").getOrThrow())
        db.updateFontSvg(FontSvgPath("new", listOf(CharacterSvg("c", "M3,3 L4,4"))))
        assertEquals("M3,3 L4,4", db.queryFontSvg("new").getOrThrow().paths[0].path)
        db.deleteFontSvg("new")
        // After deleteFontSvg the key still reads successfully, with an empty path list, while a
        // key never inserted fails.
        assertEquals(FontSvgPath("new", emptyList()), db.queryFontSvg("new").getOrThrow())
        assertTrue(db.queryFontSvg("none").isFailure)
    }

    @Test
    fun keepsStandardSvgAndOtherFonts() = runBlocking {
        val db = FontsDBSource()
        // With nothing saved, the standard SVG reads as StandardSvg.EMPTY, and saving EMPTY is
        // refused with -1.
        assertEquals(StandardSvg.EMPTY, db.queryStandardSvg().getOrThrow())
        assertEquals(-1, db.saveStandardSvg(StandardSvg.EMPTY))
        val standard = StandardSvg(listOf(CharacterSvg("a", "M0,0 L1,1"), CharacterSvg("b", "M1,1 L2,2")))
        assertEquals(1, db.saveStandardSvg(standard))
        // Compared as sets, so the stored order of characters does not matter.
        assertEquals(standard.list.toSet(), db.queryStandardSvg().getOrThrow().list.toSet())

        db.insertOtherFontInfo(FontOtherItem("first", 1, OtherFontInfo(), null))
        db.insertOtherFontInfo(FontOtherItem("second", 2, OtherFontInfo(), null))
        // "second" was inserted last but comes back first, each font with its lock type.
        assertEquals(listOf("second" to 2, "first" to 1),
            db.queryOtherFontInfoList().getOrThrow().map { it.fontKey to it.lockType })
    }
}
