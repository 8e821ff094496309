package com.chartboost.heliumsdk.impl;

/**
 * Interface that abstracts objects that provide some value.
 *
 * @param <T> type of the provided value
 */

public interface ValueProvider<T> {
    /**
     * @return the provided value
     */
    T get();
}
