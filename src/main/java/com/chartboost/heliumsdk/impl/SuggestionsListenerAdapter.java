package com.chartboost.heliumsdk.impl;

/**
 * A suggestion listener that ignores what it does not override.
 */
public abstract class SuggestionsListenerAdapter implements SuggestionsListener {
    @Override
    public void onSuggestions(SuggestedWords suggestions, boolean byUser) {
    }

    @Override
    public void onUnknownWordPicked(String word) {
    }
}
