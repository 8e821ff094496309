package com.chartboost.heliumsdk.impl;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows and dismisses the popups over the keyboard.
 */
public final class AnimationDispatcher {
    private static final AnimationDispatcher INSTANCE = new AnimationDispatcher();
    private final List<rm> showing = new ArrayList<>();

    public static AnimationDispatcher getInstance() {
        return INSTANCE;
    }

    public void show(View anchor, rm popup) {
        showing.add(popup);
        popup.show(anchor);
    }

    /** The popups shown. */
    public List<rm> getShowing() {
        return new ArrayList<>(showing);
    }

    public void dismiss(rm popup) {
        popup.dismiss();
        remove(popup);
    }

    public void dismissAll() {
        for (rm popup : getShowing()) {
            dismiss(popup);
        }
    }

    void remove(rm popup) {
        showing.remove(popup);
    }
}
