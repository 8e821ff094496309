package com.chartboost.heliumsdk.impl;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The next words predicted after the last word typed.
 */
public class NextWordPredictions {
    private final Set<String> words = new HashSet<>();

    public NextWordPredictions(List<SuggestedWords.SuggestedWordInfo> predicted) {
        for (SuggestedWords.SuggestedWordInfo word : predicted) {
            words.add(word.word);
        }
    }

    /** Whether the word was predicted. */
    public boolean contains(String word) {
        return words.contains(word);
    }
}
