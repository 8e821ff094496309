package com.chartboost.heliumsdk.impl;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The next words predicted after the last word typed.
 */
public class yg2 {
    private final Set<String> words = new HashSet<>();

    public yg2(List<ei5.a> predicted) {
        for (ei5.a word : predicted) {
            words.add(word.a);
        }
    }

    /** Whether the word was predicted. */
    public boolean s0(String word) {
        return words.contains(word);
    }
}
