package com.chartboost.heliumsdk.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * State of the function strip over the keys: the field it serves, whether it shows, whether it
 * is in search mode, the suggestions last offered, and the report of the suggestions picked.
 */
public class FunctionStripState {
    private static final FunctionStripState INSTANCE = new FunctionStripState();
    private EditorInfo editorInfo;
    private boolean shown;
    private boolean searchMode;

    public static FunctionStripState getInstance() {
        return INSTANCE;
    }

    /** A field starts. */
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        this.editorInfo = editorInfo;
        // Once the input view shows, the strip takes the field's rows (numbers, email).
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault()
                .post(new KeyboardEvent(KeyboardEvent.Type.KEYBOARD_REFRESH, editorInfo)));
    }

    public EditorInfo getEditorInfo() {
        return editorInfo;
    }

    /** The keyboard shows. */
    public void onKeyboardShown() {
        shown = true;
    }

    /** The keyboard was hidden. */
    public void onKeyboardHidden() {
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }

    /** Whether the strip is in search mode. */
    public boolean isSearchMode() {
        return searchMode;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    private SuggestedWords suggestions = SuggestedWords.EMPTY;
    private Locale suggestionsLocale;
    private int shownKinds;
    private boolean singleWord;

    /** The suggestions offered for the language. */
    public void setSuggestions(SuggestedWords suggestions, Locale locale) {
        this.suggestions = suggestions;
        this.suggestionsLocale = locale;
    }

    /** The suggestions last offered. */
    public SuggestedWords getSuggestions() {
        return suggestions;
    }

    /** The suggestions last offered, if they were for the language. */
    public SuggestedWords getSuggestionsFor(Locale locale) {
        return locale.equals(suggestionsLocale) ? suggestions : SuggestedWords.EMPTY;
    }

    /** Whether the suggestions offered are predictions of the next word. */
    public boolean isPrediction() {
        return suggestions.isPrediction;
    }

    /** Whether the entry row also offers the last suggestion; this keyboard's does not. */
    public boolean isEntryWithSuggestions() {
        return false;
    }

    /** How the strip's entries are placed: 1 to 3 over the strip, others in it (0). */
    public int getEntryMode() {
        return 0;
    }

    /** A new row of suggestions is laid out. */
    public void startRow() {
        shownKinds = 0;
        singleWord = false;
    }

    /** The row shows words (1) or emoji (2). */
    public void addShownKind(int kind) {
        shownKinds |= kind;
    }

    /** The row shows a single word. */
    public void markSingleWord() {
        singleWord = true;
    }

    /** An emoji was picked, as the next word (1) or for the typed word (2). */
    public void reportEmojiPick(int kind) {
        report("emoji", kind, false);
    }

    /** The word at the position was picked, correcting the typed word or not. */
    public void reportWordPick(int position, boolean corrected) {
        report("word", position, corrected);
    }

    /** The single word shown was picked. */
    public void reportSingleWordPick(int position) {
        report("single_word", position, false);
    }

    private void report(String type, int position, boolean corrected) {
        Bundle extra = new Bundle();
        extra.putString("type", type);
        extra.putInt("position", position);
        extra.putBoolean("corrected", corrected);
        extra.putInt("shown", shownKinds);
        extra.putBoolean("single", singleWord);
        Analytics.getInstance().logEvent("keyboard_suggestion_pick", extra, 2);
    }
}
