package com.chartboost.heliumsdk.impl;

/**
 * A dictionary of words.
 */
public interface FrequencyLookup {
    /** How often the word is used, or a negative value when it is not in the dictionary. */
    int getFrequency(String word);
}
