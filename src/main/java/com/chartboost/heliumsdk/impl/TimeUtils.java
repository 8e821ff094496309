package com.chartboost.heliumsdk.impl;

import com.google.common.math.LongMath;

import java.math.RoundingMode;

class TimeUtils {


    /**
     * Adds the difference baseNanos - deltaNanos, divided by 1,000,000
     * using the given mode (a RoundingMode ordinal, as BigDecimal's ROUND_ constants), to baseMillis.
     *
     * @param baseMillis   milliseconds to add to
     * @param baseNanos    nanos from which deltaNanos is subtracted
     * @param deltaNanos   nanos subtracted from baseNanos
     * @return the updated millisecond value.
     */
    public static long addScaledDelta(long baseMillis,
                                      long baseNanos, long deltaNanos, int mode) {
        // For example, baseMillis 10, baseNanos 3,500,000 and deltaNanos 1,000,000 give 2,500,000
        // ns, which adds 2 or 3 ms depending on mode.
        final long rawSubMillis = baseNanos - deltaNanos;
        return baseMillis + LongMath.divide(rawSubMillis, 1000000L, RoundingMode.valueOf(mode));
    }
}
