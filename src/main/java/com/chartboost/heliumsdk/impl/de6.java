package com.chartboost.heliumsdk.impl;

/**
 * The word being composed, as the dictionaries look it up.
 */
public class de6 {
    private final String typedWord;

    public de6(String typedWord) {
        this.typedWord = typedWord;
    }

    public String getTypedWord() {
        return typedWord;
    }
}
