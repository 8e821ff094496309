/*
 * Converts dp to pixels by the display density; for example, 12 dp at density 2.75 gives 33 px.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
