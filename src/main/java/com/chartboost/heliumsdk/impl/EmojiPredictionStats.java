package com.chartboost.heliumsdk.impl;

/**
 * Report of the emoji predicted in the suggestion strip.
 */
public final class EmojiPredictionStats {
    private EmojiPredictionStats() {
    }

    /** A predicted emoji was picked for the typed word. */
    public static void reportPick() {
        Analytics.getInstance().reportEvent("keyboard_emoji_prediction_pick", 2);
    }

    /** An emoji predicted as the next word was picked. */
    public static void reportNextPick() {
        Analytics.getInstance().reportEvent("keyboard_emoji_prediction_next_pick", 2);
    }

    /** Emoji were shown beside the words. */
    public static void reportShow() {
        Analytics.getInstance().reportEvent("keyboard_emoji_prediction_show", 2);
    }
}
