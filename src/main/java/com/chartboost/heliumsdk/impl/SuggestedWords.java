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
    public static final SuggestedWords j = new SuggestedWords(new ArrayList<>(), false, null, false, false, false, 0);

    /** Whether the typed word is in a dictionary. */
    public final boolean a;
    /** Whether a suggestion would replace the typed word on its own. */
    public final boolean c;
    /** Whether the suggestions are outdated. */
    public final boolean d;
    /** Whether these are predictions of the next word, nothing being typed. */
    public final boolean e;
    /** Sequence number of the lookup. */
    public final int f;
    private final a typed;
    private final List<a> words;

    public SuggestedWords(ArrayList<a> words, boolean typedWordValid, a typed, boolean willAutoCorrect,
               boolean obsolete, boolean prediction, int sequence) {
        this.words = Collections.unmodifiableList(words);
        this.a = typedWordValid;
        this.typed = typed;
        this.c = willAutoCorrect;
        this.d = obsolete;
        this.e = prediction;
        this.f = sequence;
    }

    /** A suggested word. */
    public static class a {
        /** The word. */
        public final String a;
        /** Its score: higher is better. */
        public final int b;
        /** The dictionary it came from; null for the typed word. */
        public final AbstractDictionary e;

        public a(String word, int score, AbstractDictionary dictionary) {
            this.a = word;
            this.b = score;
            this.e = dictionary;
        }
    }

    public a b(int index) {
        return words.get(index);
    }

    public String d(int index) {
        return words.get(index).a;
    }

    public boolean e() {
        return words.isEmpty();
    }

    public int f() {
        return words.size();
    }

    /** The typed word, null for predictions. */
    public a g() {
        return typed;
    }
}
