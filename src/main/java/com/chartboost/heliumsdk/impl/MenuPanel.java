package com.chartboost.heliumsdk.impl;

/**
 * The boards and panels of the keyboard, each with its layer and module.
 */
public enum MenuPanel {
    BOARD_INPUT(KeyboardModule.b.BOARD, InputBoard.class),
    BOARD_EMOJI(KeyboardModule.b.BOARD, FunBoard.class),
    BOARD_LANGUAGE(KeyboardModule.b.BOARD, LanguageBoard.class),
    BOARD_MENU(KeyboardModule.b.BOARD, MenuBoard.class),
    BOARD_OWN_FONT_EXTRA(KeyboardModule.b.EXTRA, null),
    EXTRA_CLIPBOARD(KeyboardModule.b.EXTRA, ClipboardPanel.class),
    KEYBOARD_GUIDE(KeyboardModule.b.POPUP, null),
    POPUP_POLICY(KeyboardModule.b.POPUP, PolicyPopup.class);

    final KeyboardModule.b layer;
    final Class<? extends KeyboardModule> moduleClass;

    MenuPanel(KeyboardModule.b layer, Class<? extends KeyboardModule> moduleClass) {
        this.layer = layer;
        this.moduleClass = moduleClass;
    }

    /** Class name of the panel's module. */
    public String moduleName() {
        return moduleClass == null ? name() : moduleClass.getName();
    }
}
