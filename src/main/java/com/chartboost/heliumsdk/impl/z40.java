package com.chartboost.heliumsdk.impl;

import java.util.HashSet;

/**
 * Collection factories.
 */
public final class z40 {
    private z40() {
    }

    public static <E> HashSet<E> h() {
        return new HashSet<>();
    }
}
