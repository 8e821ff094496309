package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The input board: the keyboard view with the keys of the current keyboard.
 */
public class InputBoard extends BoardModule {
    private KeyboardView keyboardView;

    @Override
    protected View onCreateView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.board_input, parent, false);
        keyboardView = view.findViewById(R.id.keyboard_view);
        return view;
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    /** Shows a keyboard; forced, it is set again even when it is the one shown. */
    public void showKeyboard(Keyboard keyboard, boolean force) {
        if (keyboardView == null || keyboard == null) {
            return;
        }
        if (force || keyboardView.getKeyboard() != keyboard) {
            keyboardView.setKeyboard(keyboard);
        }
        keyboardView.updateShiftKey(keyboard.id.isShifted());
    }

    /** Shows the current keyboard again, sized for the current screen. */
    @Override
    public void refresh() {
        showKeyboard(KeyboardSwitcher.getInstance().getKeyboard(), true);
    }
}
