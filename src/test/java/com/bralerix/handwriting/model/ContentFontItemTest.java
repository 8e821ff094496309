/*
 * Checks, under Robolectric so the real Android Parcel and Path classes run, that a handwriting
 * font item keeps its fields through parcelling and that the FontInfoKt helpers count, test for
 * and look up characters. Every FontInfo comes from one small factory that takes character keys
 * and gives each the same single stroke. The tests differ only in which keys and which extra they
 * pass.
 */
package com.bralerix.handwriting.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.os.Parcel;

import com.bralerix.handwriting.model.path.CharInfo;
import com.bralerix.handwriting.model.path.DrawPath;
import com.bralerix.handwriting.model.path.FontInfo;
import com.bralerix.handwriting.model.path.FontInfoExtra;
import com.bralerix.handwriting.model.path.FontInfoKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentFontItemTest {
    /**
     * One straight stroke from (10,10) to (30,40) in path syntax; the bounds assertion below
     * expects exactly these two corners.
     */
    private static final String STROKE = "M10,10 L30,40";

    /**
     * Builds one CharInfo per key, in the given order, all sharing STROKE and the same key, name,
     * time and count. Duplicate keys stay as separate entries, and passing no keys gives a font
     * with an empty character list.
     */
    private static FontInfo font(FontInfoExtra extra, String... keys) {
        CharInfo[] chars = new CharInfo[keys.length];
        for (int i = 0; i < keys.length; i++) {
            chars[i] = new CharInfo(keys[i], Collections.singletonList(STROKE));
        }
        return new FontInfo("hw_1", "My hand", 1700000000000L, Arrays.asList(chars), 1, extra);
    }

    @Test
    public void fontItemSurvivesParcel() {
        FontInfoExtra extra = new FontInfoExtra(new FontInfoExtra.StickerDesignInfo("bg_paper", "color_blue"));
        ContentFontItem item = new ContentFontItem("hw_1", font(extra, "a", "B"));
        // Set before parcelling so the later assertFalse shows the edit flag does not come back
        // from the parcel.
        item.setEdit(true);

        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds the read position; without it createFromParcel would start reading at the end of
        // the written data.
        parcel.setDataPosition(0);
        ContentFontItem read = ContentFontItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("hw_1", read.getKey());
        assertEquals("My hand", read.getFontInfo().getName());
        assertEquals(1700000000000L, read.getFontInfo().getTime());
        assertEquals("B", read.getFontInfo().getFonts().get(1).getKey());
        assertEquals("bg_paper", read.getStickerFontBgKey());
        assertEquals("color_blue", read.getStickerFontColorKey());
        assertFalse(read.isEdit());
        assertTrue(read.getTypeface() != null);
    }

    @Test
    public void fontInfoQueriesCountCharactersAndFindTheirStrokes() {
        FontInfo info = font(null, "a", "b", "Q", "7", "?", "a");
        // The four expected counts add up to six, one per key, so the repeated a is counted twice
        // rather than merged.
        assertEquals(new CompleteCharacterCount(3, 1, 1, 1), FontInfoKt.getCharacterCompleteCount(info));
        assertEquals(new CompleteCharacterCount(0, 0, 0, 0), FontInfoKt.getCharacterCompleteCount(font(null)));
        // Both a null font and one with no characters count as empty; only a font that holds
        // characters does not.
        assertTrue(FontInfoKt.getHasEmpty(null));
        assertTrue(FontInfoKt.getHasEmpty(font(null)));
        assertFalse(FontInfoKt.getHasEmpty(info));

        List<DrawPath> paths = FontInfoKt.getDrawPaths(info.getFonts(), "Q");
        assertEquals(1, paths.size());
        RectF bounds = new RectF();
        // Passing true asks for exact bounds, which for the single line stroke are its two end
        // points.
        paths.get(0).toPath().computeBounds(bounds, true);
        assertEquals(new RectF(10, 10, 30, 40), bounds);
        // A key the font lacks gives null rather than an empty list.
        assertNull(FontInfoKt.getDrawPaths(info.getFonts(), "z"));
    }
}
