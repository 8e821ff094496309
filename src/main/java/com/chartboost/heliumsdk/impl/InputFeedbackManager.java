package com.chartboost.heliumsdk.impl;

/**
 * Key-press feedback, as the keyboard shows: it takes the system's sound and vibration services
 * again.
 */
public final class InputFeedbackManager {
    private static final InputFeedbackManager INSTANCE = new InputFeedbackManager();

    public static InputFeedbackManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        KeyPressFeedback.getInstance().init();
    }
}
