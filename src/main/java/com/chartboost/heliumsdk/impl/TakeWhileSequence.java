/*
 * Lazily yields the source sequence's elements up to, but not including, the first one the
 * predicate rejects. Each iterator() call opens a new source iterator with a three-state cursor:
 * -1 means nothing has been examined, 1 means nextItem holds an accepted element, and 0 means the
 * run has ended. hasNext and next advance only from -1, so repeated hasNext calls consume no
 * elements.
 */
package com.chartboost.heliumsdk.impl;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public final class TakeWhileSequence<T> implements Sequence<T> {
    private final Function1<T, Boolean> predicate;
    private final Sequence<T> sequence;

    public TakeWhileSequence(Sequence<? extends T> sequence, Function1<? super T, Boolean> predicate) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        // The unchecked casts narrow the wildcard types; elements are only read from sequence and
        // only passed into predicate.
        this.sequence = (Sequence<T>) sequence;
        this.predicate = (Function1<T, Boolean>) predicate;
    }

    public static final Function1 getPredicate(TakeWhileSequence takeWhileSequence) {
        return takeWhileSequence.predicate;
    }

    public static final Sequence getSequence(TakeWhileSequence takeWhileSequence) {
        return takeWhileSequence.sequence;
    }

    @Override // kotlin.sequences.Sequence
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private T nextItem;
            private final Iterator<T> sourceIterator = getSequence(TakeWhileSequence.this).iterator();
            private int state = -1;

            // Iteration ends at the first element that does not match the predicate.
            public final void advance() {
                if (this.sourceIterator.hasNext()) {
                    T next = this.sourceIterator.next();
                    if ((Boolean) getPredicate(TakeWhileSequence.this).invoke(next)) {
                        this.state = 1;
                        this.nextItem = next;
                        return;
                    }
                }
                // Reached both when the source runs out and when an element fails the predicate.
                // For example, source 1, 2, 7, 3 with x < 5 yields 1 and 2, consumes 7 and never
                // reads 3. Once state is 0, advance is not called again.
                this.state = 0;
            }

            @Override // java.util.Iterator
            public boolean hasNext() {
                if (this.state == -1) {
                    advance();
                }
                return this.state == 1;
            }

            @Override // java.util.Iterator
            public T next() {
                if (this.state == -1) {
                    advance();
                }
                if (this.state == 0) {
                    throw new NoSuchElementException();
                }
                T t = this.nextItem;
                // Clearing nextItem drops the iterator's reference to it, and resetting to -1
                // makes the next call fetch a fresh element.
                this.nextItem = null;
                this.state = -1;
                return t;
            }

            @Override // java.util.Iterator
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
}
