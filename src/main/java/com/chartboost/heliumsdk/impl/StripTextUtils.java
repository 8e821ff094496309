package com.chartboost.heliumsdk.impl;

import android.widget.TextView;

/**
 * Emoji and text helpers of the suggestion strip.
 */
public final class StripTextUtils {
    private StripTextUtils() {
    }

    private static boolean isEmojiPart(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x2764;
    }

    /** Whether the text is emoji only. */
    public static boolean isEmojiOnly(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        return text.codePoints().allMatch(StripTextUtils::isEmojiPart);
    }

    /** Whether the text ends with an emoji. */
    public static boolean endsWithEmoji(String text) {
        return text != null && !text.isEmpty() && isEmojiPart(text.codePointBefore(text.length()));
    }

    /** The horizontal scale that fits the view's text into the width, at most 1. */
    public static float fitScale(TextView view, int width) {
        float textWidth = view.getPaint().measureText(view.getText().toString());
        return textWidth <= 0 || width <= 0 || textWidth <= width ? 1f : width / textWidth;
    }
}
