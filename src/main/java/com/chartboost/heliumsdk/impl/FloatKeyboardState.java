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

    public static FloatKeyboardState b() {
        return INSTANCE;
    }

    /** Whether the keyboard floats. */
    public boolean f() {
        return floatMode;
    }

    /** Whether the floating keyboard is chosen; it never goes full screen. */
    public boolean e() {
        return floatMode;
    }

    public void setFloatMode(boolean floatMode) {
        this.floatMode = floatMode;
    }

    /** Gap between the floating keyboard and the screen's bottom. */
    public int a() {
        return bottomOffset;
    }

    /** A field starts: the floating keyboard has not been moved for it yet. */
    public void h(EditorInfo editorInfo, boolean restarting) {
        if (!restarting) {
            moved = false;
        }
    }

    public void i(EditorInfo editorInfo, boolean restarting) {
    }

    /** The touch bar's hold finished: the floating keyboard may be moved. */
    public void n(boolean moved) {
        this.moved = moved;
    }
}
