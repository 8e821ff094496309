package com.chartboost.heliumsdk.impl;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executors of background work.
 */
public final class BackgroundExecutors {
    /** Loads of the keyboard's content. */
    public static final Executor CONTENT_LOADING = Executors.newCachedThreadPool();

    private BackgroundExecutors() {
    }
}
