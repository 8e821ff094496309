package com.chartboost.heliumsdk.impl;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner weakly, so a late message cannot keep a finished
 * activity alive; {@link #getOwner()} is null once the owner is gone.
 */
public abstract class WeakActivityHandler<T> extends Handler {

    private final WeakReference<T> ownerRef;

    public WeakActivityHandler(T owner) {
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<>(owner);
    }

    public T getOwner() {
        return ownerRef.get();
    }
}
