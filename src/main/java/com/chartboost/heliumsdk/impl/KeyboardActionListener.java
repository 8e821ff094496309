package com.chartboost.heliumsdk.impl;

/**
 * Receives what the keys type: a press, the code input, the release and text input.
 */
public interface KeyboardActionListener {
    /** A listener that does nothing. */
    KeyboardActionListener g0 = new KeyboardActionListener() {
    };

    /** A key went down. */
    default void c(int code, Key key, int repeatCount, boolean isSinglePointer) {
    }

    /** A key's code is input. */
    default void S(KeyInputEvent event) {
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
