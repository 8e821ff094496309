package com.chartboost.heliumsdk.impl;

/**
 * A key of a keyboard: its code, label, optional output text and its place in keyboard
 * coordinates. The hit box (getX, getY, getWidth, getHeight) includes the gap around the key; the
 * drawn key (getDrawX, getDrawWidth) leaves half the gap on each side.
 */
public class Key {
    private final int code;
    private final String label;
    private final String outputText;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int horizontalGap;
    private boolean on;
    private boolean pressed;

    public Key(int code, String label, String outputText, int x, int y, int width, int height,
               int horizontalGap) {
        this.code = code;
        this.label = label;
        this.outputText = outputText;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.horizontalGap = horizontalGap;
    }

    /** The key code. */
    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /** Text the key types instead of its code (code {@link KeyCodes#CODE_OUTPUT_TEXT}), else null. */
    public String getOutputText() {
        return outputText;
    }

    /** Left edge of the drawn key. */
    public int getDrawX() {
        return x + horizontalGap / 2;
    }

    /** Width of the drawn key. */
    public int getDrawWidth() {
        return width - horizontalGap;
    }

    /** Left edge of the hit box. */
    public int getX() {
        return x;
    }

    /** Top edge. */
    public int getY() {
        return y;
    }

    /** Width of the hit box. */
    public int getWidth() {
        return width;
    }

    /** Height. */
    public int getHeight() {
        return height;
    }

    /** Per-key drawing parameters; keys here use the keyboard's. */
    public KeyStyle getKeyStyle() {
        return null;
    }

    /** A spacer draws no background. */
    public boolean isSpacer() {
        return code == 0;
    }

    /** Turns the key's "on" state (a lit shift key) on or off. */
    public void setOn(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    /** Functional keys (shift, delete, enter, switches) are drawn in the functional colour. */
    public boolean isFunctional() {
        return code < 0 || code == KeyCodes.CODE_ENTER;
    }

    public boolean contains(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    /** Squared distance from a point to the hit box, 0 inside it. */
    public int squaredDistanceTo(int px, int py) {
        int dx = px < x ? x - px : px >= x + width ? px - (x + width - 1) : 0;
        int dy = py < y ? y - py : py >= y + height ? py - (y + height - 1) : 0;
        return dx * dx + dy * dy;
    }
}
