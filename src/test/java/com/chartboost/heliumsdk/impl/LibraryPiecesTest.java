/*
 * Plain JUnit tests, run without Robolectric, of small library pieces: an RxJava operator that
 * follows an Observable with a Single, a Kotlin sequence that stops at the first element failing
 * its predicate, a Kotlin MatchResult over a java.util.regex Matcher, a rounding time helper, a
 * serializable copy of a throwable chain, a datatransport worker factory and an SQLite helper.
 * Each test builds its collaborators by hand, using subjects, JDK dynamic proxies and lambdas.
 */
package com.chartboost.heliumsdk.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.SingleSubject;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;

import org.junit.Test;

public class LibraryPiecesTest {
    @Test
    public void concatWithSingleEmitsTheSourceThenTheSingle() {
        // assertResult demands exactly 1, 2 and then 3, followed by completion.
        new ObservableConcatWithSingle<>(Observable.just(1, 2), Single.just(3)).test().assertResult(1, 2, 3);

        // An error ends the stream before the Single is subscribed; a dispose reaches the Single.
        SingleSubject<Integer> other = SingleSubject.create();
        new ObservableConcatWithSingle<>(Observable.<Integer>error(new IllegalStateException()), other)
                .test().assertError(IllegalStateException.class);
        // The Single was never subscribed, because the error ended the stream first.
        assertFalse(other.hasObservers());
        PublishSubject<Integer> source = PublishSubject.create();
        io.reactivex.observers.TestObserver<Integer> observer = new ObservableConcatWithSingle<>(source, other).test();
        // Completing the source subscribes the Single; disposing the observer afterwards must
        // unsubscribe it, which the hasObservers check confirms.
        source.onComplete();
        observer.dispose();
        assertFalse(other.hasObservers());
    }

    @Test
    public void filteringSequenceYieldsTheLeadingMatchingRun() {
        // Taking stops at 5, so the 6 after it is dropped even though it is even.
        assertEquals(Arrays.asList(2, 4), SequencesKt.toList(
                new TakeWhileSequence<>(SequencesKt.sequenceOf(2, 4, 5, 6), x -> x % 2 == 0)));
    }

    @Test
    public void regexMatchResultReadsGroupsAndFindsTheNextMatch() {
        // In "xac-abc" the first match is "ac" starting at index 1, with the optional group 2
        // taking no part.
        Matcher matcher = Pattern.compile("(a)(b)?(c)").matcher("xac-abc");
        matcher.find();
        MatchResult match = new RegexMatchResult(matcher, "xac-abc");
        assertEquals("ac", match.getValue());
        // getGroupValues gives "" for the group that did not take part, while getGroups gives null
        // for it.
        assertEquals(Arrays.asList("ac", "a", "", "c"), match.getGroupValues());
        assertNull(match.getGroups().get(2));
        // Group 3's "c" sits at index 2 of the input.
        assertEquals(2, match.getGroups().get(3).getRange().getFirst());
        // The destructured values leave out group 0, the whole match.
        assertEquals(Arrays.asList("a", "", "c"), match.getDestructured().toList());
        // next() searches on from the current match and finds "abc" at index 4; with no match
        // after it, the next call returns null.
        assertEquals("abc", match.next().getValue());
        assertNull(match.next().next());
    }

    @Test
    public void timeUtilsAddsTheNanoDeltaRoundedByMode() {
        // Only the rounding mode differs between the two calls, and it moves the result by one: 12
        // with ROUND_FLOOR, 13 with ROUND_CEILING.
        assertEquals(12, TimeUtils.addScaledDelta(10, 3_500_000, 1_000_000, BigDecimal.ROUND_FLOOR));
        assertEquals(13, TimeUtils.addScaledDelta(10, 3_500_000, 1_000_000, BigDecimal.ROUND_CEILING));
    }

    @Test
    public void serializableThrowableCopiesTheCauseChainWithCleanedFrames() {
        Throwable thrown = new IllegalStateException("outer", new java.io.IOException("inner"));
        // The frame cleaner keeps only the first frame, and the copy applies it to the cause as
        // well as the outer throwable.
        SerializableThrowable copy = new SerializableThrowable(thrown, frames -> Arrays.copyOf(frames, 1));
        assertEquals("java.lang.IllegalStateException", copy.className);
        assertEquals("inner", copy.cause.message);
        assertArrayEquals(Arrays.copyOf(thrown.getCause().getStackTrace(), 1), copy.cause.stackTrace);
        // The inner exception has no cause, so the copied chain ends there.
        assertNull(copy.cause.cause);
    }

    @Test
    public void workerFactorySchedulesEveryActiveTransport() {
        // Two contexts differing only in backend name, so scheduling each can be told apart.
        List<TransportContext> active = Arrays.asList(
                TransportContext.builder().setBackendName("a").build(), TransportContext.builder().setBackendName("b").build());
        List<Object> scheduled = new ArrayList<>();
        // The proxy answers loadActiveContexts with the list and every other method with null.
        EventStore store = (EventStore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{EventStore.class},
                (proxy, method, args) -> method.getName().equals("loadActiveContexts") ? active : null);
        // Every call to the scheduler records its first argument, whatever the method.
        WorkScheduler scheduler = (WorkScheduler) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WorkScheduler.class},
                (proxy, method, args) -> {
                    scheduled.add(args[0]);
                    return null;
                });
        // The guard runs the section at once on the calling thread, without taking any lock.
        SynchronizationGuard guard = new SynchronizationGuard() {
            @Override
            public <T> T runCriticalSection(CriticalSection<T> section) {
                return section.execute();
            }
        };
        // Runnable::run as the executor runs the work on the calling thread, so all scheduling is
        // done when ensureContextsScheduled returns.
        HeliumWorkerFactory.create(() -> Runnable::run, () -> store, () -> scheduler, () -> guard).get().ensureContextsScheduled();
        // Each active context is scheduled once, in the order loadActiveContexts returned them.
        assertEquals(active, scheduled);
    }

    @Test
    public void sqliteHelperRefusesPerConnectionSql() {
        assertThrows(UnsupportedOperationException.class, () -> SupportSqliteHelper.execute(null, "PRAGMA x", null));
        assertFalse(SupportSqliteHelper.isAvailable(null));
    }
}
