package com.chartboost.heliumsdk.impl;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * An Observable operator that reads from one upstream source (RxJava keeps its own base for this
 * package-private).
 */
public abstract class AbstractObservable<T, U> extends Observable<U> {
    protected final ObservableSource<T> source;

    protected AbstractObservable(ObservableSource<T> source) {
        this.source = source;
    }
}
