package com.chartboost.heliumsdk.impl;

import android.view.inputmethod.EditorInfo;

/**
 * The field the keyboard types into while its input view shows.
 */
public class tg2 {
    private static final tg2 INSTANCE = new tg2();
    private EditorInfo editorInfo;

    public static tg2 a() {
        return INSTANCE;
    }

    public void d(EditorInfo editorInfo, boolean restarting) {
        this.editorInfo = editorInfo;
    }

    public EditorInfo getEditorInfo() {
        return editorInfo;
    }

    /** The keyboard was hidden. */
    public void c() {
        editorInfo = null;
    }
}
