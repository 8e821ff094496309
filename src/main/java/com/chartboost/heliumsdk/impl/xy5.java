package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * The input-view manager: builds the input view with its layers and shows the keyboard's boards
 * and panels in them.
 */
public class xy5 implements ImeLifecycleListener {
    private static final km.b[] TRANSIENT_LAYERS = {km.b.POPUP, km.b.SECONDARY, km.b.EXTRA};
    private InputRootView rootView;
    private final Map<km.b, sm3> layers = new EnumMap<>(km.b.class);

    /** A new input view is made each time the keyboard asks for one; it opens on the input board. */
    @Override
    public void attachBaseContext(Context context) {
        rootView = (InputRootView) LayoutInflater.from(context).inflate(R.layout.input_root_view, null);
        layers.clear();
        layers.put(km.b.BOARD, new sm3(km.b.BOARD, rootView.getKeyboardContainer()));
        layers.put(km.b.SECONDARY, new sm3(km.b.SECONDARY, rootView.getSecondaryContainer()));
        layers.put(km.b.EXTRA, new sm3(km.b.EXTRA, rootView.getExtraContainer()));
        layers.put(km.b.POPUP, new sm3(km.b.POPUP, rootView.getPopContainer()));
        layers.get(km.b.BOARD).j();
    }

    /** The cursor moved in the field; the input engine follows it. */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int composingSpanStart, int composingSpanEnd) {
        eh2.n().G(newSelStart, newSelEnd);
    }

    /** The input view, null before the first one is made. */
    public InputRootView p() {
        return rootView;
    }

    public View getInputMethodImpl() {
        return rootView;
    }

    /** The layer, null before the input view is made. */
    public sm3 r(km.b layer) {
        return layers.get(layer);
    }

    public void show(MenuPanel panel, Intent extras) {
        sm3 layer = r(panel.layer);
        if (layer != null) {
            layer.show(panel, extras);
        }
    }

    /** Closes the panels and popups over the board. */
    public void n() {
        for (km.b layer : TRANSIENT_LAYERS) {
            sm3 container = r(layer);
            if (container != null) {
                container.k();
            }
        }
    }

    /**
     * Back: closes the top-most open popup or panel, or leaves a board other than the input
     * board. False when there was nothing to close.
     */
    public boolean x() {
        for (km.b layer : TRANSIENT_LAYERS) {
            sm3 container = r(layer);
            if (container != null && container.isShowing()) {
                container.k();
                return true;
            }
        }
        sm3 board = r(km.b.BOARD);
        if (board != null && board.getCurrentPanel() != MenuPanel.BOARD_INPUT) {
            board.j();
            return true;
        }
        return false;
    }
}
