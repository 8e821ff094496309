/*
 * Callback contract with four hooks: success with a result, error, completion, and subscription,
 * which receives an RxJava Disposable.
 */
package com.chartboost.heliumsdk.impl;

import io.reactivex.disposables.Disposable;

public interface ResultObserver<T> {
    void onSuccess(T result);

    void onError(Throwable error);

    void onComplete();

    void onSubscribe(Disposable disposable);
}
