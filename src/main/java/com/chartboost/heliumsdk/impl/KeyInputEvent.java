package com.chartboost.heliumsdk.impl;

/**
 * A key input event: the code and where it was typed (-1 when it did not come from a touch).
 */
public final class KeyInputEvent {
    public final int code;
    public final int x;
    public final int y;

    private KeyInputEvent(int code, int x, int y) {
        this.code = code;
        this.x = x;
        this.y = y;
    }

    public static KeyInputEvent create(int code, int x, int y) {
        return new KeyInputEvent(code, x, y);
    }
}
