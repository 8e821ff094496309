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
    private static final KeyboardModule.Layer[] TRANSIENT_LAYERS = {KeyboardModule.Layer.POPUP, KeyboardModule.Layer.SECONDARY, KeyboardModule.Layer.EXTRA};
    private InputRootView rootView;
    private final Map<KeyboardModule.Layer, ModuleLayer> layers = new EnumMap<>(KeyboardModule.Layer.class);

    /** A new input view is made each time the keyboard asks for one; it opens on the input board. */
    @Override
    public void attachBaseContext(Context context) {
        rootView = (InputRootView) LayoutInflater.from(context).inflate(R.layout.input_root_view, null);
        layers.clear();
        layers.put(KeyboardModule.Layer.BOARD, new ModuleLayer(KeyboardModule.Layer.BOARD, rootView.getKeyboardContainer()));
        layers.put(KeyboardModule.Layer.SECONDARY, new ModuleLayer(KeyboardModule.Layer.SECONDARY, rootView.getSecondaryContainer()));
        layers.put(KeyboardModule.Layer.EXTRA, new ModuleLayer(KeyboardModule.Layer.EXTRA, rootView.getExtraContainer()));
        layers.put(KeyboardModule.Layer.POPUP, new ModuleLayer(KeyboardModule.Layer.POPUP, rootView.getPopContainer()));
        layers.get(KeyboardModule.Layer.BOARD).showDefault();
    }

    /** The cursor moved in the field; the input engine follows it. */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int composingSpanStart, int composingSpanEnd) {
        InputEngine.getInstance().onUpdateSelection(newSelStart, newSelEnd);
    }

    /** The input view, null before the first one is made. */
    public InputRootView getInputView() {
        return rootView;
    }

    public View getInputMethodImpl() {
        return rootView;
    }

    /** The layer, null before the input view is made. */
    public ModuleLayer getLayer(KeyboardModule.Layer layer) {
        return layers.get(layer);
    }

    public void show(MenuPanel panel, Intent extras) {
        ModuleLayer layer = getLayer(panel.layer);
        if (layer != null) {
            layer.show(panel, extras);
        }
    }

    /** Closes the panels and popups over the board. */
    public void closeTransientLayers() {
        for (KeyboardModule.Layer layer : TRANSIENT_LAYERS) {
            ModuleLayer container = getLayer(layer);
            if (container != null) {
                container.close();
            }
        }
    }

    /**
     * Back: closes the top-most open popup or panel, or leaves a board other than the input
     * board. False when there was nothing to close.
     */
    public boolean handleBack() {
        for (KeyboardModule.Layer layer : TRANSIENT_LAYERS) {
            ModuleLayer container = getLayer(layer);
            if (container != null && container.isShowing()) {
                container.close();
                return true;
            }
        }
        ModuleLayer board = getLayer(KeyboardModule.Layer.BOARD);
        if (board != null && board.getCurrentPanel() != MenuPanel.BOARD_INPUT) {
            board.showDefault();
            return true;
        }
        return false;
    }
}
