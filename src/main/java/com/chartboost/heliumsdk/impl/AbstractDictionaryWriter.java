package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.android.inputmethod.core.dictionary.internal.AbstractDictionary;
import com.android.inputmethod.latin.makedict.DictEncoder;
import com.android.inputmethod.latin.makedict.UnsupportedFormatException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * A dictionary that collects words and bigrams and writes them to a dictionary file.
 */
public abstract class AbstractDictionaryWriter extends AbstractDictionary {

    public AbstractDictionaryWriter(Context context, String dictType) {
        super(dictType);
    }

    /** Adds a bigram: word1 follows word0 with the frequency. */
    public abstract void addBigramWords(String word0, String word1, int frequency, boolean isValid, long lastModifiedTime);

    /** Adds a word with its frequency, and a shortcut with its frequency when the target is given. */
    public abstract void addUnigramWord(String word, String shortcutTarget, int frequency, int shortcutFreq, boolean isNotAWord);

    /** Drops every word. */
    public abstract void clear();

    protected abstract void writeDictionary(DictEncoder dictEncoder, Map<String, String> attributeMap)
            throws IOException, UnsupportedFormatException;

    /** Writes the words to the file, with the attributes. */
    public void write(File file, Map<String, String> attributeMap) throws IOException, UnsupportedFormatException {
        writeDictionary(new DictEncoder(file), attributeMap);
    }
}
