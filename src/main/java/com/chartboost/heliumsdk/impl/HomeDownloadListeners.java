package com.chartboost.heliumsdk.impl;

/** Download listeners of the home screen, released when it closes; none are held in this build. */
public final class HomeDownloadListeners {
    private HomeDownloadListeners() {
    }

    public static void release() {
    }
}
