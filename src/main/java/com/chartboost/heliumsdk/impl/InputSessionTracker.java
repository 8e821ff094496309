package com.chartboost.heliumsdk.impl;

/**
 * The current keyboard session: how often the keyboard showed and how many inputs started.
 */
public final class InputSessionTracker {
    private static int shows;
    private static int inputs;

    private InputSessionTracker() {
    }

    public static void onShow() {
        shows++;
    }

    public static void onInputStarted() {
        inputs++;
    }

    public static int getShows() {
        return shows;
    }

    public static int getInputs() {
        return inputs;
    }

    static void reset() {
        shows = 0;
        inputs = 0;
    }
}
