package com.chartboost.heliumsdk.impl;

/**
 * The text types of the kaomoji panel.
 */
public enum KaomojiType {
    KAOMOJI(0), QUOTE(1), TEXT_ART(2);

    private final int value;

    KaomojiType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
