/*
 * Factory for the datatransport WorkInitializer. The constructor and create() store four
 * providers. get() resolves them and passes the values to newInstance, which delegates to
 * WorkInitializer_Factory.newInstance. Nothing is cached, so each get() builds a new
 * WorkInitializer from whatever the providers return at that moment.
 */
package com.chartboost.heliumsdk.impl;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Builds WorkInitializer from four providers. Every get() asks each provider again, in the order
 * executor, event store, work scheduler, synchronization guard.
 */
public final class HeliumWorkerFactory implements Factory<WorkInitializer> {
    /**
     * The providers are kept unresolved. Any scoping or reuse of the values they return is left to
     * each provider.
     */
    private final Provider<Executor> executorProvider;
    private final Provider<EventStore> eventStoreProvider;
    private final Provider<WorkScheduler> schedulerProvider;
    private final Provider<SynchronizationGuard> guardProvider;

    public HeliumWorkerFactory(Provider<Executor> executorProvider, Provider<EventStore> eventStoreProvider, Provider<WorkScheduler> schedulerProvider, Provider<SynchronizationGuard> guardProvider) {
        this.executorProvider = executorProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.schedulerProvider = schedulerProvider;
        this.guardProvider = guardProvider;
    }

    public static HeliumWorkerFactory create(Provider<Executor> executorProvider, Provider<EventStore> eventStoreProvider, Provider<WorkScheduler> schedulerProvider, Provider<SynchronizationGuard> guardProvider) {
        // Same as calling the constructor, with the same argument order. It adds no checks and no
        // caching.
        return new HeliumWorkerFactory(executorProvider, eventStoreProvider, schedulerProvider, guardProvider);
    }

    /**
     * Builds without providers; the arguments go to WorkInitializer in the same order.
     */
    public static WorkInitializer newInstance(Executor executor, EventStore eventStore, WorkScheduler scheduler, SynchronizationGuard guard) {
        // The only place a WorkInitializer is built, both for direct callers and for get().
        return WorkInitializer_Factory.newInstance(executor, eventStore, scheduler, guard);
    }

    @Override
    public WorkInitializer get() {
        // If one provider throws, the providers after it are not asked and no WorkInitializer is
        // built.
        return newInstance(this.executorProvider.get(), this.eventStoreProvider.get(), this.schedulerProvider.get(), this.guardProvider.get());
    }
}
