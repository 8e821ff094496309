/*
 * Static helpers over FontInfo. One tests for emptiness and treats null as empty, one counts the
 * characters it holds in each category, and one turns a single character's CharInfo into draw
 * paths. The categories come from the key lists in HandwritingFonts.
 */
package com.bralerix.handwriting.model.path;

import android.util.Log;

import com.chartboost.heliumsdk.impl.HandwritingFonts;
import com.chartboost.heliumsdk.impl.BuildSwitches;
import com.bralerix.handwriting.model.CompleteCharacterCount;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FontInfoKt {
    public static final boolean getHasEmpty(FontInfo fontInfo) {
        return fontInfo == null || fontInfo.isEmpty();
    }

    public static final CompleteCharacterCount getCharacterCompleteCount(FontInfo fontInfo) {
        // Null or empty input returns all zeros at once, without asking HandwritingFonts for any
        // list.
        if (fontInfo == null || fontInfo.isEmpty()) {
            return new CompleteCharacterCount(0, 0, 0, 0);
        }
        int lowerCount = 0;
        int numberCount = 0;
        int specialCount = 0;
        int upperCount = 0;
        HandwritingFonts fontManager = HandwritingFonts.INSTANCE;
        // The number and special lists are fetched once. getLowerKeys() and getUpperKeys() are called
        // again for every character.
        List<String> numberKeys = fontManager.getKeys(2);
        List<String> specialKeys = fontManager.getKeys(3);
        // Each key is checked against all four lists on its own, so a key found in two lists
        // counts in both. For example, keys "a" and "7", with "a" in the lower list and "7" in the
        // number list, give lower 1, upper 0, number 1, special 0.
        for (CharInfo charInfo : fontInfo.getFonts()) {
            String key = charInfo.getKey();
            if (fontManager.getLowerKeys().contains(key)) {
                lowerCount++;
            }
            if (fontManager.getUpperKeys().contains(key)) {
                upperCount++;
            }
            if (numberKeys.contains(key)) {
                numberCount++;
            }
            if (specialKeys.contains(key)) {
                specialCount++;
            }
        }
        String tag = "HW/FontInfo";
        String msg = "getCharacterCompleteCount: lowerCount = " + lowerCount + " , upperCount = " + upperCount + " , numberCount = " + numberCount + " , specialCount = " + specialCount;
        // Logs only when BuildSwitches.debugLog is true.
        if (BuildSwitches.debugLog) {
            Log.i(tag, msg);
        }
        // The argument order is lower, upper, number, special, the same order as in the all-zero
        // case.
        return new CompleteCharacterCount(lowerCount, upperCount, numberCount, specialCount);
    }

    public static final List<DrawPath> getDrawPaths(List<CharInfo> list, String charKey) {
        // The list itself must not be null. An empty list returns null before any search.
        if (list.isEmpty()) {
            return null;
        }
        Iterator it = list.iterator();
        Object match;
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            Object next = it.next();
            // areEqual treats two nulls as equal, so a null charKey matches a CharInfo whose key
            // is null. The first match wins.
            if (Intrinsics.areEqual(((CharInfo) next).getKey(), charKey)) {
                match = next;
                break;
            }
        }
        CharInfo charInfo = (CharInfo) match;
        if (charInfo == null) {
            return null;
        }
        return charInfo.toDrawPaths();
    }
}
