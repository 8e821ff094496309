package com.chartboost.heliumsdk.impl;

/**
 * Receives what the keys type: a press, the code input, the release and text input.
 */
public interface gy2 {
    /** A listener that does nothing. */
    gy2 g0 = new gy2() {
    };

    /** A key went down. */
    default void c(int code, ux2 key, int repeatCount, boolean isSinglePointer) {
    }

    /** A key's code is input. */
    default void S(xg2 event) {
    }

    /** A key went up. */
    default void U(int code, boolean withSliding) {
    }

    /** Text is input, as by a key with output text. */
    default void y(String text) {
    }

    /** Types text into the field. */
    default void commitText(String text) {
        y(text);
    }
}
