package com.chartboost.heliumsdk.impl;

import android.view.View;

import com.bralerix.inputmethod.keyboard.emoji.floatingemoji.FloatingEmojiLayout;

import java.lang.ref.WeakReference;

/**
 * The emoji combo: counts the same emoji sent again and again and floats it up with its count
 * over the tapped cell, up to 99 sends.
 */
public class EmojiCombo {
    private static final EmojiCombo INSTANCE = new EmojiCombo();
    private WeakReference<FloatingEmojiLayout> layout = new WeakReference<>(null);
    private WeakReference<View> anchor = new WeakReference<>(null);
    private String lastText;
    private int count;
    private boolean active;

    public static EmojiCombo getInstance() {
        return INSTANCE;
    }

    public interface OnEmojiPickListener {
        void onClick(EmojiKey emoji);
    }

    /** The layout the combo floats in. */
    public void setFloatingLayout(FloatingEmojiLayout floatingLayout) {
        layout = new WeakReference<>(floatingLayout);
    }

    /** The cell tapped now. */
    public void setAnchor(View view) {
        anchor = new WeakReference<>(view);
    }

    /** An emoji was sent: a new one starts a new combo. */
    public void onEmojiSent(EmojiKey key) {
        String text = key.getText();
        if (!active || !text.equals(lastText)) {
            lastText = text;
            count = 0;
            active = true;
        }
        count++;
        FloatingEmojiLayout floating = layout.get();
        View view = anchor.get();
        if (floating != null && view != null) {
            floating.show(view);
        }
    }

    /** Sends in the current combo. */
    public int getCount() {
        return count;
    }

    /** Whether a combo is going on. */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Ends the combo and hides it. */
    public void end(boolean active, boolean keepCount) {
        this.active = active;
        if (!keepCount) {
            count = 0;
            lastText = null;
        }
        FloatingEmojiLayout floating = layout.get();
        if (floating != null) {
            floating.hide();
        }
    }

    /** Whether a long press on an emoji without tones opens the floating picker: not offered. */
    public boolean isFloatingPickerEnabled() {
        return false;
    }

    /** Floats the emoji for picking; a pick is sent through the callback. */
    public void showFloatingPicker(View view, EmojiKey key, OnEmojiPickListener callback) {
        callback.onClick(key);
    }
}
