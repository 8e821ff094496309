package com.chartboost.heliumsdk.utils

import android.content.Context
import kotlin.math.roundToInt

object Dips {
    private fun getDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    /**
     * convert pixels as integer to dips as integer using a float conversion rate
     * @param length as Int pixels to convert
     * @param context Application context
     */
    fun pixelsToIntDips(length: Int, context: Context): Int {
        val density: Float = getDensity(context)
        // Dividing by a zero density would give NaN or infinity, and roundToInt throws on NaN.
        return if (density == 0f) {
            0
        } else (length / density).roundToInt()
    }

    /**
     * At density 1.5, 11 dips give 16.5, rounded to 17 pixels.
     */
    fun dipsToPixelsInt(length: Int, context: Context): Int {
        return (length * getDensity(context)).roundToInt()
    }
}
