package com.chartboost.heliumsdk.impl;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Builds WorkBootstrap from four providers. Every get() asks each provider again, in the order
 * executor, store, client, scheduler.
 */
public final class HeliumWorkerFactory implements InstanceFactory<WorkBootstrap> {
    private final Provider<Executor> executorProvider;
    private final Provider<TransportStore> transportStoreProvider;
    private final Provider<TaskClient> clientProvider;
    private final Provider<TaskScheduler> schedulerProvider;

    public HeliumWorkerFactory(Provider<Executor> provider, Provider<TransportStore> provider2, Provider<TaskClient> provider3, Provider<TaskScheduler> provider4) {
        this.executorProvider = provider;
        this.transportStoreProvider = provider2;
        this.clientProvider = provider3;
        this.schedulerProvider = provider4;
    }

    public static HeliumWorkerFactory create(Provider<Executor> executorProvider, Provider<TransportStore> transportStoreProvider, Provider<TaskClient> clientProvider, Provider<TaskScheduler> schedulerProvider) {
        return new HeliumWorkerFactory(executorProvider, transportStoreProvider, clientProvider, schedulerProvider);
    }

    /**
     * Builds without providers; the arguments go to WorkBootstrap in the same order.
     */
    public static WorkBootstrap newInstance(Executor executor, TransportStore transportStore, TaskClient client, TaskScheduler scheduler) {
        return new WorkBootstrap(executor, transportStore, client, scheduler);
    }

    @Override
    public WorkBootstrap get() {
        return newInstance(this.executorProvider.get(), this.transportStoreProvider.get(), this.clientProvider.get(), this.schedulerProvider.get());
    }
}
