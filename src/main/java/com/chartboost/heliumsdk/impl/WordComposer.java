package com.chartboost.heliumsdk.impl;

/**
 * The word being composed, as the dictionaries look it up.
 */
public class WordComposer {
    private final String typedWord;

    public WordComposer(String typedWord) {
        this.typedWord = typedWord;
    }

    public String getTypedWord() {
        return typedWord;
    }
}
