package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A module of the keyboard: a board or panel shown in one layer of the input view.
 */
public abstract class KeyboardModule {
    /** The layers of the input view, each showing one module at a time. */
    public enum Layer {
        BOARD, SECONDARY, EXTRA, POPUP
    }

    private View view;

    /** Makes the module's view for its layer's container. */
    protected abstract View onCreateView(Context context, ViewGroup parent);

    View getOrCreateView(ViewGroup parent) {
        if (view == null) {
            view = onCreateView(parent.getContext(), parent);
        }
        return view;
    }

    public View getView() {
        return view;
    }

    /** The module is shown, with the extras it was opened with (may be null). */
    protected void onShow(Intent extras) {
    }

    /** The module is hidden. */
    protected void onHide() {
    }

    /** Brings the module's content up to date again. */
    public void refresh() {
    }
}
