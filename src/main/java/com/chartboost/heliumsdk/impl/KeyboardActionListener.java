package com.chartboost.heliumsdk.impl;

/**
 * Receives what the keys type: a press, the code input, the release and text input.
 */
public interface KeyboardActionListener {
    /** A listener that does nothing. */
    KeyboardActionListener EMPTY = new KeyboardActionListener() {
    };

    /** A key went down. */
    default void onPressKey(int code, Key key, int repeatCount, boolean isSinglePointer) {
    }

    /** A key's code is input. */
    default void onCodeInput(KeyInputEvent event) {
    }

    /** A key went up. */
    default void onReleaseKey(int code, boolean withSliding) {
    }

    /** Text is input, as by a key with output text. */
    default void onTextInput(String text) {
    }

    /** Types text into the field. */
    default void commitText(String text) {
        onTextInput(text);
    }
}
