package com.chartboost.heliumsdk.impl;

/**
 * Emoji sends.
 */
public final class yn {
    private yn() {
    }

    /** An emoji was sent: counts it for the combo. */
    public static void b(q81 key) {
        es1.o().a(key);
    }
}
