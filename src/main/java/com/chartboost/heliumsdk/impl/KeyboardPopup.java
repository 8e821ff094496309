/*
 * Wraps a PopupWindow whose content comes from the subclass. Each show builds a new full-width,
 * wrap-content window and places it at the bottom of the anchor's window. However the window
 * closes, its dismiss listener removes this popup from AnimationDispatcher and then runs the
 * callback from setOnDismiss.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup shown over the keyboard, anchored to one of its views.
 */
public abstract class KeyboardPopup {
    private PopupWindow window;
    private Runnable onDismiss;

    protected abstract View onCreateContentView(Context context);

    /** Runs when the popup is dismissed. */
    public void setOnDismiss(Runnable onDismiss) {
        this.onDismiss = onDismiss;
    }

    void show(View anchor) {
        window = new PopupWindow(onCreateContentView(anchor.getContext()),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOnDismissListener(() -> {
            AnimationDispatcher.getInstance().remove(this);
            if (onDismiss != null) {
                onDismiss.run();
            }
        });
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    /** Whether the popup shows. */
    public boolean isShowing() {
        // This is false before the first show, and after a dismiss the window reference remains
        // but reports not showing.
        return window != null && window.isShowing();
    }
}
