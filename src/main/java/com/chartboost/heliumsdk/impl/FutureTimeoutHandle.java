package com.chartboost.heliumsdk.impl;

import java.util.concurrent.Future;

import kotlinx.coroutines.DisposableHandle;

/**
 * Disposing cancels the scheduled future without interrupting a run already under way.
 */
final class FutureTimeoutHandle implements DisposableHandle {
    private final Future<?> future;

    FutureTimeoutHandle(Future<?> future) {
        this.future = future;
    }

    @Override
    public void dispose() {
        future.cancel(false);
    }
}
