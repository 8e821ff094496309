package com.chartboost.heliumsdk.impl;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.EnumMap;
import java.util.Map;

/**
 * One layer of the input view: a container showing at most one module. The board layer falls
 * back to the input board; the other layers to nothing.
 */
public class ModuleLayer {
    private final KeyboardModule.Layer layer;
    private final ViewGroup container;
    private final Map<MenuPanel, KeyboardModule> modules = new EnumMap<>(MenuPanel.class);
    private MenuPanel current;

    public ModuleLayer(KeyboardModule.Layer layer, ViewGroup container) {
        this.layer = layer;
        this.container = container;
    }

    /** The shown module, or null. */
    public KeyboardModule getCurrentModule() {
        return current == null ? null : modules.get(current);
    }

    public MenuPanel getCurrentPanel() {
        return current;
    }

    /** The panel's module, made on first use; null for a panel without one. */
    public KeyboardModule getModule(MenuPanel panel) {
        KeyboardModule module = modules.get(panel);
        if (module == null && panel.moduleClass != null) {
            try {
                module = panel.moduleClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            modules.put(panel, module);
        }
        return module;
    }

    /** Shows a panel's module in place of the shown one. */
    public void show(MenuPanel panel, Intent extras) {
        KeyboardModule module = getModule(panel);
        if (module == null) {
            return;
        }
        if (current != panel) {
            hideCurrent();
            View view = module.getOrCreateView(container);
            if (view.getParent() == null) {
                container.addView(view);
            }
            view.setVisibility(View.VISIBLE);
            current = panel;
        }
        module.onShow(extras);
    }

    /** Hides the panel if it is shown, then falls back as {@link #showDefault()}. */
    public void hide(MenuPanel panel) {
        if (current == panel) {
            showDefault();
        }
    }

    /** Back to this layer's default: the input board for the board layer, nothing for others. */
    public void showDefault() {
        if (layer == KeyboardModule.Layer.BOARD) {
            show(MenuPanel.BOARD_INPUT, null);
        } else {
            close();
        }
    }

    /** Hides the shown module. */
    public void close() {
        hideCurrent();
    }

    public boolean isShowing() {
        return current != null;
    }

    private void hideCurrent() {
        KeyboardModule module = getCurrentModule();
        current = null;
        if (module != null) {
            module.getView().setVisibility(View.GONE);
            module.onHide();
        }
    }
}
