/*
 * Glide data fetcher that opens one resource id of a Resources object as an InputStream. loadData
 * opens the stream, keeps it in a field and reports either the failure or the ready stream to
 * Glide's callback. Glide later calls cleanup, which closes that kept stream. The source is
 * reported as local data.
 */
package com.chartboost.heliumsdk.impl;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens one resource id of the given Resources as a stream; cleanup closes it.
 */
final class ResourceStreamFetcher implements DataFetcher<InputStream> {
    private final int resourceId;
    private final Resources resources;
    private InputStream stream;

    ResourceStreamFetcher(int resourceId, Resources resources) {
        this.resourceId = resourceId;
        this.resources = resources;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        try {
            stream = resources.openRawResource(resourceId);
        } catch (Resources.NotFoundException e) {
            // A missing id goes to the callback instead of being thrown, and stream stays null, so
            // cleanup has nothing to close.
            callback.onLoadFailed(e);
            return;
        }
        callback.onDataReady(stream);
    }

    @Override
    public void cleanup() {
        // Null when loadData never ran or the open failed.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // The stream was only read.
            }
        }
    }

    @Override
    public void cancel() {
        // Opening a resource cannot be interrupted.
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
