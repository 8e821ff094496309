package com.chartboost.heliumsdk.impl;

import android.graphics.Typeface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The handwritten fonts' character sets, and their typefaces by font key.
 */
public final class HandwritingFonts {
    public static final HandwritingFonts INSTANCE = new HandwritingFonts();

    private static final List<String> LOWER = range('a', 'z');
    private static final List<String> UPPER = range('A', 'Z');
    private static final List<String> NUMBER = range('0', '9');
    private static final List<String> SPECIAL = Arrays.asList(".", ",", "?", "!", "'", "\"", ":", ";", "-", "(", ")", "@", "&", "#");

    private HandwritingFonts() {
    }

    private static List<String> range(char first, char last) {
        List<String> keys = new ArrayList<>();
        for (char c = first; c <= last; c++) {
            keys.add(String.valueOf(c));
        }
        return keys;
    }

    /** Keys of a character set: 0 lower-case letters, 1 upper-case letters, 2 digits, 3 special characters. */
    public List<String> getKeys(int type) {
        switch (type) {
            case 1:
                return UPPER;
            case 2:
                return NUMBER;
            case 3:
                return SPECIAL;
            default:
                return LOWER;
        }
    }

    public List<String> getLowerKeys() {
        return LOWER;
    }

    public List<String> getUpperKeys() {
        return UPPER;
    }

    /** The font's typeface from its file fonts/KEY.ttf, or the default typeface while there is none. */
    public Typeface getTypeface(String key) {
        File file = new File(AppFileDirs.getDir(AppContextHolder.getInstance().getContext(), "fonts"), key + ".ttf");
        return file.isFile() ? Typeface.createFromFile(file) : Typeface.DEFAULT;
    }
}
