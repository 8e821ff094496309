/*
 * Runs coroutines on a supplied Executor. dispatch hands each block to execute(). If the executor
 * rejects it, the coroutine's job is cancelled and the block still runs on Dispatchers.IO.
 * Timeouts and delayed resumes use the executor only when it is a ScheduledExecutorService that
 * accepts the task. Otherwise scheduleTask yields null, which routes both to DefaultExecutor. Two
 * dispatchers are equal when they wrap the same executor instance, and close() shuts the executor
 * down only if it is an ExecutorService.
 */
package com.chartboost.heliumsdk.impl;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractTimeSourceKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.internal.ConcurrentKt;

/**
 * Coroutine dispatcher over an Executor. Delays are scheduled on it when it is a
 * ScheduledExecutorService; otherwise DefaultExecutor handles them.
 */
public final class ExecutorDispatcher extends ExecutorCoroutineDispatcher implements Delay {
    /**
     * Executor instance identity defines equals and hashCode, and close() shuts this executor
     * down.
     */
    private final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        // For a ScheduledThreadPoolExecutor, this makes cancelled scheduled tasks leave its queue
        // at once instead of waiting out their delay.
        ConcurrentKt.removeFutureOnCancel(getExecutor());
    }

    private final void handleRejection(CoroutineContext coroutineContext, RejectedExecutionException rejectedExecutionException) {
        // The rejection becomes the cause of the CancellationException, so the cancelled coroutine
        // can see why it stopped.
        JobKt.cancel(coroutineContext, ExceptionsKt.CancellationException("The task was rejected", rejectedExecutionException));
    }

    /**
     * Returns null instead of throwing when the task is rejected, after the job has already been
     * cancelled. Both callers treat null as a signal to use DefaultExecutor.
     */
    private final ScheduledFuture<?> scheduleTask(ScheduledExecutorService scheduledExecutorService, Runnable runnable, CoroutineContext coroutineContext, long timeMillis) {
        try {
            return scheduledExecutorService.schedule(runnable, timeMillis, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            handleRejection(coroutineContext, e);
            return null;
        }
    }

    public Executor getExecutor() {
        return executor;
    }

    @Override
    public void close() {
        final Executor executor = getExecutor();
        ExecutorService executorService = executor instanceof ExecutorService ? (ExecutorService) executor : null;
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        try {
            Executor executor = getExecutor();
            AbstractTimeSourceKt.getTimeSource();
            executor.execute(runnable);
        } catch (RejectedExecutionException rejectedExecutionException) {
            AbstractTimeSourceKt.getTimeSource();

            handleRejection(coroutineContext, rejectedExecutionException);
            // The job is cancelled first, then the block is still handed to IO. The block
            // therefore runs and sees the cancellation instead of being dropped.
            Dispatchers.getIO().dispatch(coroutineContext, runnable);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Compares executors by identity, not by equals(), to match the identityHashCode used in
        // hashCode.
        return (obj instanceof ExecutorDispatcher) && ((ExecutorDispatcher) obj).getExecutor() == getExecutor();
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(getExecutor());
    }

    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, Runnable runnable, CoroutineContext coroutineContext) {
        Executor executor = getExecutor();
        ScheduledExecutorService executorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        ScheduledFuture<?> future = executorService != null ? scheduleTask(executorService, runnable, coroutineContext, timeMillis) : null;
        // DefaultExecutor is used when the executor cannot schedule or rejected the task.
        return future != null ? new FutureTimeoutHandle(future) : DefaultExecutor.INSTANCE.invokeOnTimeout(timeMillis, runnable, coroutineContext);
    }

    @Override
    public Object delay(long time, Continuation<? super Unit> continuation) {
        // Uses the Delay interface's default, which ends in scheduleResumeAfterDelay below.
        return Delay.DefaultImpls.delay(this, time, continuation);
    }

    @Override
    public String toString() {
        return getExecutor().toString();
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) {
        final Executor executor = getExecutor();
        ScheduledExecutorService executorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        // ResumeTask is scheduled with the continuation's own context, so a rejection cancels that
        // coroutine's job.
        ScheduledFuture future = executorService != null ? scheduleTask(executorService, new ResumeTask(this, continuation), continuation.getContext(), timeMillis) : null;
        if (future != null) {
            // Ties the future to the continuation, so cancelling the coroutine also cancels the
            // pending scheduled task.
            JobKt.cancelFutureOnCancellation(continuation, future);
        } else {
            // A null future means the executor cannot schedule or rejected the task, so
            // DefaultExecutor times the delay instead.
            DefaultExecutor.INSTANCE.scheduleResumeAfterDelay(timeMillis, continuation);
        }
    }

}
