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
public class InputViewManager implements ImeLifecycleListener {
    private static final KeyboardModule.b[] TRANSIENT_LAYERS = {KeyboardModule.b.POPUP, KeyboardModule.b.SECONDARY, KeyboardModule.b.EXTRA};
    private InputRootView rootView;
    private final Map<KeyboardModule.b, ModuleLayer> layers = new EnumMap<>(KeyboardModule.b.class);

    /** A new input view is made each time the keyboard asks for one; it opens on the input board. */
    @Override
    public void attachBaseContext(Context context) {
        rootView = (InputRootView) LayoutInflater.from(context).inflate(R.layout.input_root_view, null);
        layers.clear();
        layers.put(KeyboardModule.b.BOARD, new ModuleLayer(KeyboardModule.b.BOARD, rootView.getKeyboardContainer()));
        layers.put(KeyboardModule.b.SECONDARY, new ModuleLayer(KeyboardModule.b.SECONDARY, rootView.getSecondaryContainer()));
        layers.put(KeyboardModule.b.EXTRA, new ModuleLayer(KeyboardModule.b.EXTRA, rootView.getExtraContainer()));
        layers.put(KeyboardModule.b.POPUP, new ModuleLayer(KeyboardModule.b.POPUP, rootView.getPopContainer()));
        layers.get(KeyboardModule.b.BOARD).j();
    }

    /** The cursor moved in the field; the input engine follows it. */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int composingSpanStart, int composingSpanEnd) {
        InputEngine.getInstance().onUpdateSelection(newSelStart, newSelEnd);
    }

    /** The input view, null before the first one is made. */
    public InputRootView p() {
        return rootView;
    }

    public View getInputMethodImpl() {
        return rootView;
    }

    /** The layer, null before the input view is made. */
    public ModuleLayer r(KeyboardModule.b layer) {
        return layers.get(layer);
    }

    public void show(MenuPanel panel, Intent extras) {
        ModuleLayer layer = r(panel.layer);
        if (layer != null) {
            layer.show(panel, extras);
        }
    }

    /** Closes the panels and popups over the board. */
    public void n() {
        for (KeyboardModule.b layer : TRANSIENT_LAYERS) {
            ModuleLayer container = r(layer);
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
        for (KeyboardModule.b layer : TRANSIENT_LAYERS) {
            ModuleLayer container = r(layer);
            if (container != null && container.isShowing()) {
                container.k();
                return true;
            }
        }
        ModuleLayer board = r(KeyboardModule.b.BOARD);
        if (board != null && board.getCurrentPanel() != MenuPanel.BOARD_INPUT) {
            board.j();
            return true;
        }
        return false;
    }
}
