package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.android.inputmethod.core.dictionary.internal.AbstractDictionary;

import java.io.File;
import java.util.Locale;

/**
 * The installed dictionary files, {@code files/dicts/<locale>/<type>.dict}.
 */
public class DictionaryFiles {
    /** Dictionary type numbers, as the dictionary server counts them, besides those of AbstractDictionary. */
    public static final int DICT_EMOJI_TYPE = 3;
    public static final int DICT_RNN_MODEL_TYPE = 100;
    public static final int DICT_EMOJI_BIGRAM_TYPE = 101;

    private final File root;

    private DictionaryFiles(Context context) {
        root = new File(context.getApplicationContext().getFilesDir(), "dicts");
    }

    public static DictionaryFiles get(Context context) {
        return new DictionaryFiles(context);
    }

    public File getDirectory(Locale locale) {
        return new File(root, locale.toString());
    }

    public File getFile(Locale locale, String type) {
        return new File(getDirectory(locale), type + ".dict");
    }

    /** The type name (the file's name) of a type number. */
    public static String typeName(int type) {
        switch (type) {
            case AbstractDictionary.DICT_MAIN_TYPE:
                return AbstractDictionary.TYPE_MAIN;
            case DICT_EMOJI_TYPE:
                return AbstractDictionary.TYPE_MAIN_EMOJI;
            case DICT_EMOJI_BIGRAM_TYPE:
                return AbstractDictionary.TYPE_MAIN_EMOJI_BIGRAM;
            case DICT_RNN_MODEL_TYPE:
                return AbstractDictionary.TYPE_RNN_MODEL;
            case AbstractDictionary.DICT_SEARCH_TYPE:
                return AbstractDictionary.TYPE_SEARCH;
            case AbstractDictionary.DICT_HOT_TYPE:
                return AbstractDictionary.TYPE_HOT;
            case AbstractDictionary.DICT_OFFENSIVE_TYPE:
                return AbstractDictionary.TYPE_OFFENSIVE;
            default:
                return Integer.toString(type);
        }
    }

    /** Whether the language's dictionary of the type is installed. */
    public boolean isInstalled(Locale locale, int type) {
        return getFile(locale, typeName(type)).isFile();
    }

    /** Removes what unfinished installs left behind ({@code .tmp} files), but the running download's. */
    public void deleteTempFiles() {
        File[] locales = root.listFiles();
        if (locales == null) {
            return;
        }
        for (File dir : locales) {
            File[] temps = dir.listFiles((d, name) -> name.endsWith(".tmp") && !new File(d, name).equals(DictionaryDownloader.writing));
            if (temps != null) {
                for (File temp : temps) {
                    temp.delete();
                }
            }
        }
    }
}
