/*
 * Picks the executor each WorkMan chain step runs on. IO uses a cached pool that grows as needed.
 * Computation uses a fixed pool. UI posts each step to the main thread's queue through a Handler.
 */
package com.kika.modulesystem.workman;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Where a step of a work chain runs: on the IO threads, the computation threads or the UI thread.
 */
public final class WorkMode {
    private static final WorkMode IO = new WorkMode(Executors.newCachedThreadPool());
    /**
     * The pool size is the processor count, but at least 2: one core gives 2 threads, eight cores
     * give 8.
     */
    private static final WorkMode COMPUTATION = new WorkMode(
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));
    private static WorkMode ui;
    final Executor executor;

    private WorkMode(Executor executor) {
        this.executor = executor;
    }

    public static WorkMode IO() {
        return IO;
    }

    public static WorkMode Computation() {
        return COMPUTATION;
    }

    /**
     * Synchronized so the lazily built UI mode is created only once. The Handler's post result is
     * dropped, because Executor.execute returns nothing.
     */
    public static synchronized WorkMode UI() {
        if (ui == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            ui = new WorkMode(handler::post);
        }
        return ui;
    }
}
