package com.bralerix.inputmethod.keyboard.ui.module;

/**
 * Emoji in the style of the app typed into. The style is picked per field and dropped when the
 * keyboard hides.
 */
public class EmojiAppStyleManager {
    private static final EmojiAppStyleManager INSTANCE = new EmojiAppStyleManager();
    private String appStyle;

    public static EmojiAppStyleManager getInstance() {
        return INSTANCE;
    }

    public void onKeyboardHidden() {
        appStyle = null;
    }
}
