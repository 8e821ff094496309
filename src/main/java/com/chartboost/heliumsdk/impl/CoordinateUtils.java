package com.chartboost.heliumsdk.impl;

/**
 * Coordinates held as an int[2] of x and y.
 */
public final class CoordinateUtils {
    private CoordinateUtils() {
    }

    public static int[] newInstance() {
        return new int[2];
    }

    /** Copies src into dst. */
    public static void copy(int[] dst, int[] src) {
        dst[0] = src[0];
        dst[1] = src[1];
    }

    public static int x(int[] coords) {
        return coords[0];
    }

    public static int y(int[] coords) {
        return coords[1];
    }
}
