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

    public static EmojiCombo o() {
        return INSTANCE;
    }

    public interface c {
        void onClick(EmojiKey emoji);
    }

    /** The layout the combo floats in. */
    public void s(FloatingEmojiLayout floatingLayout) {
        layout = new WeakReference<>(floatingLayout);
    }

    /** The cell tapped now. */
    public void p(View view) {
        anchor = new WeakReference<>(view);
    }

    /** An emoji was sent: a new one starts a new combo. */
    public void a(EmojiKey key) {
        String text = key.u();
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
    public int m() {
        return count;
    }

    /** Whether a combo is going on. */
    public boolean q() {
        return active;
    }

    public void t(boolean on) {
        active = on;
    }

    /** Ends the combo and hides it. */
    public void u(boolean on, boolean keepCount) {
        active = on;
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
    public boolean r() {
        return false;
    }

    /** Floats the emoji for picking; a pick is sent through the callback. */
    public void v(View view, EmojiKey key, c callback) {
        callback.onClick(key);
    }
}
