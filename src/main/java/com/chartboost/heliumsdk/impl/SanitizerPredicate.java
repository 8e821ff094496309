package com.chartboost.heliumsdk.impl;

import androidx.core.util.Predicate;

public final class SanitizerPredicate implements Predicate {
    /**
     * Holds no state, so one shared instance serves all callers; and, or and negate build combined
     * predicates through Predicate's own defaults.
     */
    public static final SanitizerPredicate instance = new SanitizerPredicate();

    private SanitizerPredicate() {
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    /**
     * IntentSanitizer.Builder's default for what it was not told to allow: nothing passes.
     */
    @Override
    public final boolean test(Object obj) {
        return false;
    }
}
