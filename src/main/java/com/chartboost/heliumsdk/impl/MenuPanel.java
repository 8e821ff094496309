package com.chartboost.heliumsdk.impl;

/**
 * The boards and panels of the keyboard, each with its layer and module.
 */
public enum MenuPanel {
    BOARD_INPUT(km.b.BOARD, yq.class),
    BOARD_EMOJI(km.b.BOARD, FunBoard.class),
    BOARD_LANGUAGE(km.b.BOARD, LanguageBoard.class),
    BOARD_MENU(km.b.BOARD, MenuBoard.class),
    BOARD_OWN_FONT_EXTRA(km.b.EXTRA, null),
    EXTRA_CLIPBOARD(km.b.EXTRA, ClipboardPanel.class),
    KEYBOARD_GUIDE(km.b.POPUP, null),
    POPUP_POLICY(km.b.POPUP, PolicyPopup.class);

    final km.b layer;
    final Class<? extends km> moduleClass;

    MenuPanel(km.b layer, Class<? extends km> moduleClass) {
        this.layer = layer;
        this.moduleClass = moduleClass;
    }

    /** Class name of the panel's module. */
    public String moduleName() {
        return moduleClass == null ? name() : moduleClass.getName();
    }
}
