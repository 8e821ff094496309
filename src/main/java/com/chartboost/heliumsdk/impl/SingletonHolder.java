package com.chartboost.heliumsdk.impl;

/**
 * Stateless key: only the one INSTANCE exists, since the constructor is private.
 */
public final class SingletonHolder implements Context.Key<ContextElement> {
    public static final SingletonHolder INSTANCE = new SingletonHolder();

    private SingletonHolder() {
    }
}
