package com.chartboost.heliumsdk.impl;

import android.view.inputmethod.EditorInfo;

/**
 * State of the function strip over the keys: the field it serves, whether it shows and whether
 * it is in search mode.
 */
public class sy5 {
    private static final sy5 INSTANCE = new sy5();
    private EditorInfo editorInfo;
    private boolean shown;
    private boolean searchMode;

    public static sy5 c() {
        return INSTANCE;
    }

    /** A field starts. */
    public void n(EditorInfo editorInfo, boolean restarting) {
        this.editorInfo = editorInfo;
    }

    public EditorInfo getEditorInfo() {
        return editorInfo;
    }

    /** The keyboard shows. */
    public void q() {
        shown = true;
    }

    /** The keyboard was hidden. */
    public void p() {
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }

    /** Whether the strip is in search mode. */
    public boolean g() {
        return searchMode;
    }

    public void s(boolean searchMode) {
        this.searchMode = searchMode;
    }
}
