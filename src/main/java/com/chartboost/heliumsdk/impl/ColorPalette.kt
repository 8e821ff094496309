package com.chartboost.heliumsdk.impl

import android.graphics.Color

/** The row colours of the bio list, taken in turn. */
object ColorPalette {
    private val colors = listOf(
        Color.parseColor("#FFE3EC"), Color.parseColor("#E3F2FF"), Color.parseColor("#E8FFE3"),
        Color.parseColor("#FFF6E0"), Color.parseColor("#EFE3FF"),
    )

    fun getColors(): List<Int> = colors
}
