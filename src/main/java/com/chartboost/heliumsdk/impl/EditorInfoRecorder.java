package com.chartboost.heliumsdk.impl;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

/**
 * The last field the keyboard typed into: its app and the extras the app gave it.
 */
public final class EditorInfoRecorder {
    private static String packageName;
    private static Bundle extras;

    private EditorInfoRecorder() {
    }

    public static void record(EditorInfo editorInfo) {
        packageName = editorInfo.packageName;
    }

    public static void recordExtras(EditorInfo editorInfo) {
        extras = editorInfo.extras == null ? null : new Bundle(editorInfo.extras);
    }

    public static String getPackageName() {
        return packageName;
    }

    public static Bundle getExtras() {
        return extras;
    }
}
