package com.chartboost.heliumsdk.impl;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SanitizerPredicate implements Predicate {
    /**
     * Holds no state, so one shared instance serves all callers; and, or and negate build combined
     * predicates through PredicateDefaults.
     */
    public static final SanitizerPredicate instance = new SanitizerPredicate();

    private SanitizerPredicate() {
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        return IntentSanitizer.Builder.f(obj);
    }
}
