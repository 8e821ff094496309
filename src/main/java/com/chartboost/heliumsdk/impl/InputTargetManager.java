package com.chartboost.heliumsdk.impl;

import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;

/**
 * Where the keys type: the app's field, or a field of the keyboard itself (its search box),
 * which then takes the input until it closes.
 */
public class InputTargetManager {
    private static final InputTargetManager INSTANCE = new InputTargetManager();
    private final Target target = new Target();

    public static InputTargetManager getInstance() {
        return INSTANCE;
    }

    /** The field the keys type into. */
    public static final class Target {
        private EditorInfo appEditor;
        private boolean internal;

        /** Whether the keyboard's own field takes the input. */
        public boolean isInternal() {
            return internal;
        }

        /** Back to the app's field. */
        public void backToApp(EditorInfo editorInfo) {
            appEditor = editorInfo;
            internal = false;
        }
    }

    public Target getTarget() {
        return target;
    }

    /** The app's field starts. */
    public void onStartInput(EditorInfo editorInfo, boolean restarting) {
        target.appEditor = editorInfo;
    }

    /** Closes the keyboard's own field. */
    public void closeInternal() {
        target.internal = false;
    }

    /** The app's field takes the language again. */
    public void restoreLanguage(LatinIME ime, String language) {
        KeyboardSessionState.getInstance().setLanguage(language);
    }

    /** The keyboard was hidden: its own field closes. */
    public void onWindowHidden() {
        closeInternal();
    }
}
