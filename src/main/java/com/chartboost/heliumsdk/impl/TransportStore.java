/*
 * Storage contract for datatransport events grouped by TransportContext. It covers recording,
 * loading, finding and deleting persisted events, storing a last-request time per context, and
 * counting events per context and by size(). @WorkerThread marks its calls for background threads,
 * and Closeable lets the store be closed.
 */
package com.chartboost.heliumsdk.impl;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import java.io.Closeable;

@WorkerThread
public interface TransportStore extends Closeable {

    void deleteEvents(Iterable<PersistedEvent> events);

    Iterable<TransportContext> loadTransports();

    boolean hasTransport(TransportContext transportContext);

    Iterable<PersistedEvent> loadEvents(TransportContext transportContext);

    long getEventCount(TransportContext transportContext);

    void recordEvents(Iterable<PersistedEvent> events);

    void updateLastRequest(TransportContext transportContext, long lastRequest);

    @Nullable
    PersistedEvent findEvent(TransportContext transportContext, EventInternal description);

    int size();
}
