/*
 * Builds a key style from a TypedArray of view attributes and falls back to fixed colours and a
 * zero text size when an attribute is absent. The typeface is not read from the array: it stays
 * the platform default until setTypeface receives a non-null one.
 */
package com.chartboost.heliumsdk.impl;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;

import com.synovik.inputmethod.R;

/**
 * Key style read from the keyboard view's attributes: label size and typeface, key colours.
 */
public class KeyStyle {
    float keyTextSize;
    int keyTextColor;
    int keyColor;
    int functionalKeyColor;
    int pressedKeyColor;
    Typeface typeface = Typeface.DEFAULT;

    public static KeyStyle fromAttributes(TypedArray typedArray) {
        KeyStyle style = new KeyStyle();
        // A layout that leaves out the text size gets 0 here, not a scaled default.
        style.keyTextSize = typedArray.getDimension(R.styleable.s1_keyTextSize, 0);
        style.keyTextColor = typedArray.getColor(R.styleable.s1_keyTextColor, Color.BLACK);
        style.keyColor = typedArray.getColor(R.styleable.s1_keyBackgroundColor, Color.WHITE);
        style.functionalKeyColor = typedArray.getColor(R.styleable.s1_functionalKeyBackgroundColor, Color.LTGRAY);
        style.pressedKeyColor = typedArray.getColor(R.styleable.s1_pressedKeyBackgroundColor, Color.GRAY);
        return style;
    }

    /** Sets the label typeface; null keeps the default. */
    public void setTypeface(Typeface typeface) {
        if (typeface != null) {
            this.typeface = typeface;
        }
    }
}
