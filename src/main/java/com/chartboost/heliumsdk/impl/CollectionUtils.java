/*
 * Factories for new, empty, mutable ArrayList, HashMap and HashSet instances, with their element
 * types inferred at the call site.
 */
package com.chartboost.heliumsdk.impl;

import java.util.HashSet;

/**
 * Collection factories.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <E> java.util.ArrayList<E> newArrayList() {
        return new java.util.ArrayList<>();
    }

    public static <K, V> java.util.HashMap<K, V> newHashMap() {
        return new java.util.HashMap<>();
    }

    public static <E> HashSet<E> newHashSet() {
        return new HashSet<>();
    }
}
