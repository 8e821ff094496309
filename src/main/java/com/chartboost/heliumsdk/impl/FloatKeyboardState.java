package com.chartboost.heliumsdk.impl;

import android.view.inputmethod.EditorInfo;

/**
 * The floating keyboard: whether it is on, and the gap under it.
 */
public class FloatKeyboardState {
    private static final FloatKeyboardState INSTANCE = new FloatKeyboardState();
    private boolean floatMode;
    private int bottomOffset;
    private boolean moved;

    public static FloatKeyboardState getInstance() {
        return INSTANCE;
    }

    /** Whether the keyboard floats. */
    public boolean isFloatMode() {
        return floatMode;
    }

    /** Whether the floating keyboard is chosen; it never goes full screen. */
    public boolean isFloatModeChosen() {
        return floatMode;
    }

    public void setFloatMode(boolean floatMode) {
        this.floatMode = floatMode;
    }

    /** Gap between the floating keyboard and the screen's bottom. */
    public int getBottomOffset() {
        return bottomOffset;
    }

    /** A field starts: the floating keyboard has not been moved for it yet. */
    public void onStartInput(EditorInfo editorInfo, boolean restarting) {
        if (!restarting) {
            moved = false;
        }
    }

    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
    }

    /** The touch bar's hold finished: the floating keyboard may be moved. */
    public void setMoved(boolean moved) {
        this.moved = moved;
    }
}
