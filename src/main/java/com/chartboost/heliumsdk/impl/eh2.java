package com.chartboost.heliumsdk.impl;

import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;

import java.util.Locale;

/**
 * The input engine: turns typed codes and text into edits of the field. Letters and digits
 * compose the current word, shown as composing text; a separator commits it.
 */
public class eh2 {
    private static final eh2 INSTANCE = new eh2();
    private final qg2 connection = new qg2();
    private final StringBuilder word = new StringBuilder();
    private LatinIME ime;
    private DictionaryGroup dictionaries;
    private int expectedCursor = -1;

    public static eh2 n() {
        return INSTANCE;
    }

    /** Attaches the keyboard service. */
    public void t(LatinIME ime) {
        this.ime = ime;
        dictionaries = new DictionaryGroup(ime.getApplicationContext());
    }

    /** Loads the dictionaries of a language, then runs the callback. */
    public void w(Locale locale, Runnable loaded) {
        dictionaries.b(locale);
        loaded.run();
    }

    public qg2 l() {
        return connection;
    }

    public DictionaryGroup m() {
        return dictionaries;
    }

    /** The word being composed. */
    public String getComposingWord() {
        return word.toString();
    }

    /** Starts over: no word is being composed, and the shift state follows the field. */
    public void a() {
        word.setLength(0);
        e71.e().reset();
        updateShiftState();
    }

    /** The selection moved; away from where typing left it, the composed word is finished. */
    public void G(int selStart, int selEnd) {
        if (selStart != selEnd || selStart != expectedCursor) {
            commitWord();
        }
        expectedCursor = selStart;
    }

    /** Commits text, finishing the composed word first. */
    public void c(String text) {
        commitWord();
        connection.commitText(text);
        expectedCursor += text.length();
    }

    public void onTextInput(String text) {
        c(text);
        updateShiftState();
    }

    public void onCodeInput(int code) {
        if (e71.e().onCodeInput(code)) {
            return;
        }
        if (code == la0.CODE_DELETE) {
            delete();
        } else if (code == la0.CODE_ENTER) {
            enter();
        } else if (code > 0) {
            String text = new String(Character.toChars(code));
            if (Character.isLetterOrDigit(code) || code == '\'') {
                word.append(text);
                connection.setComposingText(word);
                expectedCursor += text.length();
            } else {
                c(text);
            }
        }
        updateShiftState();
    }

    private void delete() {
        if (word.length() > 0) {
            word.setLength(word.offsetByCodePoints(word.length(), -1));
            connection.setComposingText(word);
        } else {
            connection.deleteBackward();
        }
        expectedCursor = Math.max(0, expectedCursor - 1);
    }

    /** Enter runs the field's action, or starts a new line in a field without one. */
    private void enter() {
        EditorInfo editorInfo = ime == null ? null : ime.getCurrentInputEditorInfo();
        int action = editorInfo == null ? EditorInfo.IME_ACTION_NONE
                : editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION;
        boolean noAction = editorInfo == null
                || (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0
                || action == EditorInfo.IME_ACTION_NONE || action == EditorInfo.IME_ACTION_UNSPECIFIED;
        if (noAction) {
            c("\n");
        } else {
            commitWord();
            connection.performEditorAction(action);
        }
    }

    /** Finishes the composed word; it goes into the typing history. */
    private void commitWord() {
        if (word.length() > 0) {
            connection.finishComposingText();
            m74.record(word.toString());
            word.setLength(0);
        }
    }

    private void updateShiftState() {
        e71.e().updateShiftState(connection.isCapsAtCursor(
                ime == null ? null : ime.getCurrentInputEditorInfo()));
    }
}
