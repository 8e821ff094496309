/*
 * Records each popup passed to show() and removes it from the record when it is dismissed.
 * getShowing returns a copy of the record, so dismissAll can walk it while dismiss removes entries
 * from the live list.
 */
package com.chartboost.heliumsdk.impl;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows and dismisses the popups over the keyboard.
 */
public final class AnimationDispatcher {
    private static final AnimationDispatcher INSTANCE = new AnimationDispatcher();
    private final List<KeyboardPopup> showing = new ArrayList<>();

    public static AnimationDispatcher getInstance() {
        return INSTANCE;
    }

    public void show(View anchor, KeyboardPopup popup) {
        // A popup shown twice is recorded twice; each dismiss removes one entry.
        showing.add(popup);
        popup.show(anchor);
    }

    /** The popups shown. */
    public List<KeyboardPopup> getShowing() {
        return new ArrayList<>(showing);
    }

    public void dismiss(KeyboardPopup popup) {
        popup.dismiss();
        remove(popup);
    }

    public void dismissAll() {
        // Walks a copy, because dismiss() removes entries from the list while the loop runs.
        for (KeyboardPopup popup : getShowing()) {
            dismiss(popup);
        }
    }

    /**
     * Drops the entry without calling the popup's dismiss.
     */
    void remove(KeyboardPopup popup) {
        showing.remove(popup);
    }
}
