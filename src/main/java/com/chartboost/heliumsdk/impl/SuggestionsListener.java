package com.chartboost.heliumsdk.impl;

/**
 * Receives the suggestions of the input engine.
 */
public interface SuggestionsListener {
    /** New suggestions, looked up for what is typed. */
    void onSuggestions(SuggestedWords suggestions, boolean byUser);

    /** The typed word, not in a dictionary, was picked: it may be added to one. */
    void onUnknownWordPicked(String word);
}
