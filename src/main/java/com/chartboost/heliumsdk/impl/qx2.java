package com.chartboost.heliumsdk.impl;

/**
 * The text types of the kaomoji panel.
 */
public enum qx2 {
    KAOMOJI(0), QUOTE(1), TEXT_ART(2);

    private final int value;

    qx2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
