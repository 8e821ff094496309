package com.chartboost.heliumsdk.impl;

import android.view.inputmethod.EditorInfo;

/**
 * The field the keyboard types into while its input view shows.
 */
public class ActiveField {
    private static final ActiveField INSTANCE = new ActiveField();
    private EditorInfo editorInfo;

    public static ActiveField getInstance() {
        return INSTANCE;
    }

    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        this.editorInfo = editorInfo;
    }

    public EditorInfo getEditorInfo() {
        return editorInfo;
    }

    /** The keyboard was hidden. */
    public void clear() {
        editorInfo = null;
    }
}
