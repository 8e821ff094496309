package com.chartboost.heliumsdk.impl;

/**
 * Turns a throwable's frames into the frames to keep.
 */
public interface StackTraceCleaner {
    StackTraceElement[] clean(StackTraceElement[] stackTrace);
}
