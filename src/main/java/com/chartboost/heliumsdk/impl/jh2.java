package com.chartboost.heliumsdk.impl;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

/**
 * Shows what the pointers do on the keyboard view: a held key is drawn pressed, and a text can
 * be shown over the keyboard.
 */
public class jh2 extends BasePresenter {
    private String shownText;

    private KeyboardView keyboardView() {
        return (KeyboardView) view;
    }

    /** Redraws the key a pointer holds. */
    public void f0(x84 tracker) {
        keyboardView().invalidateKey(tracker.getKey());
    }

    void onKeyReleased(ux2 key) {
        keyboardView().invalidateKey(key);
    }

    /** Whether a text is shown. */
    public boolean q0() {
        return shownText != null;
    }

    /** Shows a text over the keyboard. */
    public void t0(ux2 key, String text, int offsetX, int offsetY, int keyWidth, int keyHeight, int delay) {
        shownText = text;
        keyboardView().invalidateAllKeys();
    }

    /** The keyboard was laid out again. */
    public void u0() {
        keyboardView().invalidateAllKeys();
    }

    /** Hides the shown text. */
    public void Y() {
        shownText = null;
    }
}
