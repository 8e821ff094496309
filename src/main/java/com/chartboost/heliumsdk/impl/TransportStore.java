package com.chartboost.heliumsdk.impl;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.Closeable;

/**
 * Persistent event store keyed by transport target. The WorkerThread annotation means calls belong
 * off the main thread.
 */
@WorkerThread
public interface TransportStore extends Closeable {

    void deleteEvents(Iterable<StoredEvent> events);

    Iterable<TransportTarget> loadTransports();

    boolean hasTransport(TransportTarget transportContext);

    Iterable<StoredEvent> loadEvents(TransportTarget transportContext);

    long getEventCount(TransportTarget transportContext);

    void recordEvents(Iterable<StoredEvent> events);

    void updateLastRequest(TransportTarget transportContext, long lastRequest);

    /**
     * Returns null when no stored event matches.
     */
    @Nullable
    StoredEvent findEvent(TransportTarget transportContext, EventData description);

    int size();
}
