package com.chartboost.heliumsdk.impl;

import android.graphics.Typeface;

/**
 * Drawing parameters of the keys of one keyboard, taken from a key style.
 */
public class KeyDrawParams {
    float textSize;
    int textColor;
    int keyColor;
    int functionalKeyColor;
    int pressedKeyColor;
    Typeface typeface = Typeface.DEFAULT;
    /** Alpha of labels and backgrounds. */
    public int alpha = 255;

    /**
     * Applies a style; a null style keeps the current values. Without a text size the label is
     * 40% of a key's height.
     */
    public void applyStyle(int keyboardHeight, KeyStyle style, Keyboard keyboard) {
        if (style == null) {
            return;
        }
        float keyHeight = keyboard.getKeys().isEmpty() ? keyboardHeight : keyboard.getKeys().get(0).getHeight();
        textSize = style.keyTextSize > 0 ? style.keyTextSize : keyHeight * 0.4f;
        textColor = style.keyTextColor;
        keyColor = style.keyColor;
        functionalKeyColor = style.functionalKeyColor;
        pressedKeyColor = style.pressedKeyColor;
        typeface = style.typeface;
    }

    /** These parameters with a key's own style applied. */
    public KeyDrawParams copyWithStyle(int keyboardHeight, KeyStyle keyStyle, Keyboard keyboard) {
        KeyDrawParams params = new KeyDrawParams();
        params.textSize = textSize;
        params.textColor = textColor;
        params.keyColor = keyColor;
        params.functionalKeyColor = functionalKeyColor;
        params.pressedKeyColor = pressedKeyColor;
        params.typeface = typeface;
        params.alpha = alpha;
        params.applyStyle(keyboardHeight, keyStyle, keyboard);
        return params;
    }
}
