package com.chartboost.heliumsdk.impl;

import com.android.inputmethod.core.dictionary.internal.AbstractDictionary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The suggested words for what is being typed, best first; the typed word itself comes first.
 */
public class SuggestedWords {
    /** No suggestions. */
    public static final SuggestedWords EMPTY = new SuggestedWords(new ArrayList<>(), false, null, false, false, false, 0);

    /** Whether the typed word is in a dictionary. */
    public final boolean typedWordValid;
    /** Whether a suggestion would replace the typed word on its own. */
    public final boolean willAutoCorrect;
    /** Whether the suggestions are outdated. */
    public final boolean isObsolete;
    /** Whether these are predictions of the next word, nothing being typed. */
    public final boolean isPrediction;
    /** Sequence number of the lookup. */
    public final int sequenceNumber;
    private final SuggestedWordInfo typed;
    private final List<SuggestedWordInfo> words;

    public SuggestedWords(ArrayList<SuggestedWordInfo> words, boolean typedWordValid, SuggestedWordInfo typed,
               boolean willAutoCorrect, boolean obsolete, boolean prediction, int sequence) {
        this.words = Collections.unmodifiableList(words);
        this.typedWordValid = typedWordValid;
        this.typed = typed;
        this.willAutoCorrect = willAutoCorrect;
        this.isObsolete = obsolete;
        this.isPrediction = prediction;
        this.sequenceNumber = sequence;
    }

    /** A suggested word. */
    public static class SuggestedWordInfo {
        /** The word. */
        public final String word;
        /** Its score: higher is better. */
        public final int score;
        /** The dictionary it came from; null for the typed word. */
        public final AbstractDictionary sourceDictionary;

        public SuggestedWordInfo(String word, int score, AbstractDictionary dictionary) {
            this.word = word;
            this.score = score;
            this.sourceDictionary = dictionary;
        }
    }

    public SuggestedWordInfo getInfo(int index) {
        return words.get(index);
    }

    public String getWord(int index) {
        return words.get(index).word;
    }

    public boolean isEmpty() {
        return words.isEmpty();
    }

    public int size() {
        return words.size();
    }

    /** The typed word, null for predictions. */
    public SuggestedWordInfo getTypedWordInfo() {
        return typed;
    }
}
