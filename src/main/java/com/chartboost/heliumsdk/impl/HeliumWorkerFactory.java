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
 * executor, store, client, scheduler.
 */
public final class HeliumWorkerFactory implements Factory<WorkInitializer> {
    private final Provider<Executor> executorProvider;
    private final Provider<EventStore> transportStoreProvider;
    private final Provider<WorkScheduler> clientProvider;
    private final Provider<SynchronizationGuard> schedulerProvider;

    public HeliumWorkerFactory(Provider<Executor> provider, Provider<EventStore> provider2, Provider<WorkScheduler> provider3, Provider<SynchronizationGuard> provider4) {
        this.executorProvider = provider;
        this.transportStoreProvider = provider2;
        this.clientProvider = provider3;
        this.schedulerProvider = provider4;
    }

    public static HeliumWorkerFactory create(Provider<Executor> executorProvider, Provider<EventStore> transportStoreProvider, Provider<WorkScheduler> clientProvider, Provider<SynchronizationGuard> schedulerProvider) {
        return new HeliumWorkerFactory(executorProvider, transportStoreProvider, clientProvider, schedulerProvider);
    }

    /**
     * Builds without providers; the arguments go to WorkInitializer in the same order.
     */
    public static WorkInitializer newInstance(Executor executor, EventStore transportStore, WorkScheduler client, SynchronizationGuard scheduler) {
        return WorkInitializer_Factory.newInstance(executor, transportStore, client, scheduler);
    }

    @Override
    public WorkInitializer get() {
        return newInstance(this.executorProvider.get(), this.transportStoreProvider.get(), this.clientProvider.get(), this.schedulerProvider.get());
    }
}
