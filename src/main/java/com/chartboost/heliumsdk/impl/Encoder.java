package com.chartboost.heliumsdk.impl;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * An interface for writing data to some output.
 *
 * @param <T> The type of the data that will be written.
 */
public interface Encoder<T> {
    /**
     * Writes the given data to the given output.
     *
     * @param data          The data to write.
     * @param os            The output to write the data to.
     */
    void encode(@NonNull Object data, @NonNull Object os) throws IOException;
}
