/*
 * Maps each keyboard board, panel and popup to the layer that shows it and the module class that
 * builds it. ModuleLayer creates a panel's module from this class through its no-argument
 * constructor.
 */
package com.chartboost.heliumsdk.impl;

/**
 * The boards and panels of the keyboard, each with its layer and module.
 */
public enum MenuPanel {
    BOARD_INPUT(KeyboardModule.Layer.BOARD, InputBoard.class),
    BOARD_EMOJI(KeyboardModule.Layer.BOARD, FunBoard.class),
    BOARD_LANGUAGE(KeyboardModule.Layer.BOARD, LanguageBoard.class),
    BOARD_MENU(KeyboardModule.Layer.BOARD, MenuBoard.class),
    /**
     * A null module class means ModuleLayer makes no module for the panel, and its show returns
     * without changing the layer.
     */
    BOARD_OWN_FONT_EXTRA(KeyboardModule.Layer.EXTRA, null),
    EXTRA_CLIPBOARD(KeyboardModule.Layer.EXTRA, ClipboardPanel.class),
    KEYBOARD_GUIDE(KeyboardModule.Layer.POPUP, null),
    POPUP_POLICY(KeyboardModule.Layer.POPUP, PolicyPopup.class);

    final KeyboardModule.Layer layer;
    final Class<? extends KeyboardModule> moduleClass;

    MenuPanel(KeyboardModule.Layer layer, Class<? extends KeyboardModule> moduleClass) {
        this.layer = layer;
        this.moduleClass = moduleClass;
    }

    /** Class name of the panel's module. */
    public String moduleName() {
        // Panels with no module class fall back to the constant's own name, for example
        // "KEYBOARD_GUIDE".
        return moduleClass == null ? name() : moduleClass.getName();
    }
}
