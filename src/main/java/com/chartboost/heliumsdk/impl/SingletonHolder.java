/*
 * A single shared coroutine-context key for Element entries. The private constructor keeps
 * INSTANCE the only one.
 */
package com.chartboost.heliumsdk.impl;

import kotlin.coroutines.CoroutineContext;

public final class SingletonHolder implements CoroutineContext.Key<CoroutineContext.Element> {
    public static final SingletonHolder INSTANCE = new SingletonHolder();

    private SingletonHolder() {
    }
}
