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

    public boolean isEnabled() {
        return appStyle != null;
    }

    /** The emoji in the app's style: drawn at the given size and colour. */
    public CharSequence getStyledText(String text, float width, float height, int color) {
        android.text.SpannableString styled = new android.text.SpannableString(text);
        styled.setSpan(new android.text.style.AbsoluteSizeSpan((int) Math.max(width, height)), 0, text.length(), 0);
        styled.setSpan(new android.text.style.ForegroundColorSpan(color), 0, text.length(), 0);
        return styled;
    }
}
