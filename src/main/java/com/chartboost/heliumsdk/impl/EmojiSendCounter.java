package com.chartboost.heliumsdk.impl;

/**
 * Emoji sends.
 */
public final class EmojiSendCounter {
    private EmojiSendCounter() {
    }

    /** An emoji was sent: counts it for the combo. */
    public static void count(EmojiKey key) {
        EmojiCombo.getInstance().onEmojiSent(key);
    }
}
