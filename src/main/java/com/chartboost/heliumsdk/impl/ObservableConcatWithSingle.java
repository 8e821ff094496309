/*
 * RxJava operator that relays every item and error of a source Observable and, when the source
 * completes, subscribes to a Single and emits its value followed by completion. One inner observer
 * acts as the subscriber for both stages. It holds the current upstream Disposable in itself, so
 * disposing it cancels whichever stage is active.
 */
package com.chartboost.heliumsdk.impl;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ObservableConcatWithSingle<T> extends AbstractObservable<T, T> {
    final SingleSource<? extends T> other;

    public ObservableConcatWithSingle(io.reactivex.Observable<T> source, SingleSource<? extends T> other) {
        super(source);
        this.other = other;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new ConcatWithSingleObserver<>(observer, other));
    }

    static final class ConcatWithSingleObserver<T> extends AtomicReference<Disposable> implements Observer<T>, SingleObserver<T>, Disposable {

        final Observer<? super T> downstream;

        SingleSource<? extends T> other;

        boolean done;

        ConcatWithSingleObserver(Observer<? super T> downstream, SingleSource<? extends T> other) {
            this.downstream = downstream;
            this.other = other;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete() {
            if (done) {
                downstream.onComplete();
                return;
            }

            done = true;

            // Clears the finished source's Disposable without disposing it, so that setOnce in
            // onSubscribe can accept the Single's Disposable.
            DisposableHelper.replace(this, null);

            SingleSource<? extends T> downstream = other;
            // Nulling the field drops the reference to the Single once it has been subscribed.
            other = null;
            downstream.subscribe(this);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The done check limits downstream.onSubscribe to one call, because the Single's
            // subscription arrives with done already true.
            if (DisposableHelper.setOnce(this, d) && !done) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // Maps the Single's success onto the Observable protocol: the value becomes one more
            // item, followed by completion.
            downstream.onNext(value);
            downstream.onComplete();
        }
    }
}
