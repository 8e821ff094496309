package com.chartboost.heliumsdk.impl;

/** Store-list caches of the home screen, released when it closes; none are held in this build. */
public final class StoreListCaches {
    private StoreListCaches() {
    }

    public static void release() {
    }
}
