package com.chartboost.heliumsdk.impl;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.android.inputmethod.latin.LatinIME;

/**
 * The connection to the field being typed into, as the keyboard service currently has it.
 */
public class InputConnectionHelper {
    private int expectedSelStart = -1;

    private InputConnection ic() {
        LatinIME ime = LatinIME.getInstance();
        return ime == null ? null : ime.getCurrentInputConnection();
    }

    /**
     * Starts over at a new cursor position, optionally finishing the composing text; false when
     * there is no field to type into.
     */
    public boolean resetUponCursorMove(int selStart, boolean finishComposition) {
        expectedSelStart = selStart;
        InputConnection ic = ic();
        if (ic == null) {
            return false;
        }
        if (finishComposition) {
            ic.finishComposingText();
        }
        return true;
    }

    public int getExpectedSelStart() {
        return expectedSelStart;
    }

    public CharSequence getTextBeforeCursor(int n) {
        InputConnection ic = ic();
        return ic == null ? null : ic.getTextBeforeCursor(n, 0);
    }

    public CharSequence getTextBeforeCursor(int n, int flags) {
        InputConnection ic = ic();
        return ic == null ? null : ic.getTextBeforeCursor(n, flags);
    }

    /** The word the cursor ends: the letters right before it. */
    public CharSequence getWordBeforeCursor() {
        CharSequence before = getTextBeforeCursor(48);
        if (before == null) {
            return null;
        }
        int start = before.length();
        while (start > 0 && (Character.isLetterOrDigit(before.charAt(start - 1)) || before.charAt(start - 1) == '\'')) {
            start--;
        }
        return before.subSequence(start, before.length());
    }

    /** The word being typed. */
    public String getComposingWord() {
        return InputEngine.getInstance().getComposingWord();
    }

    /** Whether the field asks for a capital at the cursor. */
    public boolean isCapsAtCursor(EditorInfo editorInfo) {
        InputConnection ic = ic();
        return ic != null && editorInfo != null && editorInfo.inputType != 0
                && ic.getCursorCapsMode(editorInfo.inputType) != 0;
    }

    public void setComposingText(CharSequence text) {
        InputConnection ic = ic();
        if (ic != null) {
            ic.setComposingText(text, 1);
        }
    }

    public void commitText(CharSequence text) {
        InputConnection ic = ic();
        if (ic != null) {
            ic.commitText(text, 1);
        }
    }

    public void finishComposingText() {
        InputConnection ic = ic();
        if (ic != null) {
            ic.finishComposingText();
        }
    }

    /** Deletes the character before the cursor, or the selection when there is one. */
    public void deleteBackward() {
        InputConnection ic = ic();
        if (ic == null) {
            return;
        }
        CharSequence selected = ic.getSelectedText(0);
        if (selected != null && selected.length() > 0) {
            ic.commitText("", 1);
        } else {
            CharSequence before = ic.getTextBeforeCursor(2, 0);
            int length = before != null && before.length() == 2
                    && Character.isSurrogatePair(before.charAt(0), before.charAt(1)) ? 2 : 1;
            ic.deleteSurroundingText(length, 0);
        }
    }

    public boolean performEditorAction(int actionId) {
        InputConnection ic = ic();
        return ic != null && ic.performEditorAction(actionId);
    }
}
