/*
 * Snapshot of a Throwable as plain fields: its class name, localized message, stack trace passed
 * through a cleaner, and its cause chain.
 */
package com.chartboost.heliumsdk.impl;

public class SerializableThrowable {
    public final String className;

    public final String message;

    public final StackTraceElement[] stackTrace;

    public final SerializableThrowable cause;


    public SerializableThrowable(
            Throwable throwable,
            StackTraceCleaner stackTraceCleaner) {
        message = throwable.getLocalizedMessage();
        className = throwable.getClass().getName();
        stackTrace = stackTraceCleaner.clean(
                throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        // Recurses down getCause, building one snapshot per link; the deepest snapshot has a null
        // cause.
        this.cause = cause != null
                ? new SerializableThrowable(cause, stackTraceCleaner)
                : null;
    }

}
