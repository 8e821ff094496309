package com.chartboost.heliumsdk.impl;

/**
 * Finds the key under a touch on the keyboard view, in keyboard coordinates.
 */
public class KeyDetector {
    private final float correctionX;
    private final float correctionY;
    private Keyboard keyboard;
    private float offsetX;
    private float offsetY;

    public KeyDetector(float touchPositionCorrectionX, float touchPositionCorrectionY) {
        correctionX = touchPositionCorrectionX;
        correctionY = touchPositionCorrectionY;
    }

    /** Sets the keyboard and the offsets that map view coordinates to keyboard coordinates. */
    public void setKeyboard(Keyboard keyboard, float offsetX, float offsetY) {
        this.keyboard = keyboard;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    /** A letter code in the case of the current keyboard. */
    public int codeInKeyboardCase(int code) {
        return keyboard != null && keyboard.id.isShifted() ? Character.toUpperCase(code)
                : Character.toLowerCase(code);
    }

    /** A letter label in the case of the current keyboard. */
    public int labelInKeyboardCase(int label) {
        return codeInKeyboardCase(label);
    }

    /** The key under a point of the view, or the nearest key when the point is in no key. */
    public Key detectHitKey(float viewX, float viewY) {
        if (keyboard == null) {
            return null;
        }
        int x = Math.round(viewX + offsetX + correctionX);
        int y = Math.round(viewY + offsetY + correctionY);
        Key nearest = null;
        int best = Integer.MAX_VALUE;
        for (Key key : keyboard.getKeys()) {
            int distance = key.squaredDistanceTo(x, y);
            if (distance < best) {
                best = distance;
                nearest = key;
            }
        }
        return nearest;
    }
}
