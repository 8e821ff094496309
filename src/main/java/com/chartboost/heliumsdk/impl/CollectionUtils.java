package com.chartboost.heliumsdk.impl;

import java.util.HashSet;

/**
 * Collection factories.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <E> java.util.ArrayList<E> b() {
        return new java.util.ArrayList<>();
    }

    public static <K, V> java.util.HashMap<K, V> g() {
        return new java.util.HashMap<>();
    }

    public static <E> HashSet<E> h() {
        return new HashSet<>();
    }
}
