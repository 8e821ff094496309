package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * A module of the input-method service: LatinIME hands it each step of its lifecycle.
 */
public interface ImeLifecycleListener {
    default void onCreate() {
    }

    /** The service's context, handed over each time a new input view is made. */
    default void attachBaseContext(Context context) {
    }

    default void onConfigurationChanged(Configuration newConfig) {
    }

    default void onBindInput() {
    }

    default void onStartInput(EditorInfo editorInfo, boolean restarting) {
    }

    default void onStartInputView(EditorInfo editorInfo, boolean restarting) {
    }

    default void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                   int composingSpanStart, int composingSpanEnd) {
    }

    default void setInputView(View inputView) {
    }

    default void onWindowShown() {
    }

    default void onWindowHidden() {
    }

    default void onFinishInputView(boolean finishingInput) {
    }

    default void onFinishInput() {
    }

    default void onUnbindInput() {
    }

    default void onDestroy() {
    }
}
