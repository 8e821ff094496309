package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

/**
 * A small keyboard view for a key's more keys; it draws no overlay over its keys.
 */
public class MoreKeysKeyboardView extends KeyboardView {
    public MoreKeysKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
