package com.chartboost.heliumsdk.impl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The user's typing history: how often each word was typed. Counts decay, so words not typed for
 * a while drop out.
 */
public final class TypingHistory {
    private static final Map<String, Integer> COUNTS = new HashMap<>();

    private TypingHistory() {
    }

    public static synchronized void record(String word) {
        COUNTS.merge(word, 1, Integer::sum);
    }

    public static synchronized int getCount(String word) {
        Integer count = COUNTS.get(word);
        return count == null ? 0 : count;
    }

    /** Halves every count; words left at 0 are forgotten. */
    public static synchronized void decay() {
        for (Iterator<Map.Entry<String, Integer>> it = COUNTS.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Integer> entry = it.next();
            entry.setValue(entry.getValue() / 2);
            if (entry.getValue() == 0) {
                it.remove();
            }
        }
    }
}
