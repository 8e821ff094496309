package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The keyboard-size popup, anchored to the keyboard view.
 */
public class KeyboardSizeDialog extends rm {
    private final Context context;

    public KeyboardSizeDialog(Context context, View anchor) {
        this.context = context;
    }

    @Override
    protected View onCreateContentView(Context ignored) {
        return LayoutInflater.from(context).inflate(R.layout.popup_keyboard_size, null);
    }
}
