package com.chartboost.heliumsdk.impl;

import android.os.SystemClock;
import android.util.Log;

/**
 * Performance trace of the keyboard: how long its start and input view take (logged with debug
 * logging on).
 */
public class KeyboardPerfTrace {
    private static final KeyboardPerfTrace INSTANCE = new KeyboardPerfTrace();
    private long startInputViewStart;

    public static KeyboardPerfTrace getInstance() {
        return INSTANCE;
    }

    private static void log(String step, long ms) {
        if (BuildSwitches.debugLog) {
            Log.i("KeyboardPerf", step + " " + ms + " ms");
        }
    }

    /** The service was created in the given time. */
    public void onServiceCreated(int ms) {
        log("create", ms);
    }

    /** An input view is being made. */
    public void onCreateInputView() {
        log("create input view at", SystemClock.elapsedRealtime());
    }

    /** The input view was made in the given time. */
    public void onInputViewCreated(int ms) {
        log("create input view", ms);
    }

    /** The input view starts for a field. */
    public void onStartInputView() {
        startInputViewStart = SystemClock.elapsedRealtime();
    }

    /** The input view started in the given time. */
    public void onInputViewStarted(long ms) {
        log("start input view", ms);
    }

    /** The input view finished. */
    public void onFinishInputView() {
        if (startInputViewStart > 0) {
            log("input view shown for", SystemClock.elapsedRealtime() - startInputViewStart);
            startInputViewStart = 0;
        }
    }

    /** The input view was drawn. */
    public void onInputViewDrawn() {
    }

    /** The fun panel was drawn. */
    public void onFunPanelDrawn() {
        log("fun panel drawn at", SystemClock.elapsedRealtime());
    }
}
