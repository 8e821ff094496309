package com.chartboost.heliumsdk.impl;

/**
 * Receives what is picked in the suggestion strip.
 */
public interface SuggestionPickListener {
    /** The word is to be added to the user's dictionary. */
    void onAddToDictionary(String word);

    /** The suggestion at the position was picked. */
    void onWordPicked(int position, SuggestedWords.SuggestedWordInfo word);
}
