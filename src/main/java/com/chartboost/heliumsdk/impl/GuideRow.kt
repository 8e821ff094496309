package com.chartboost.heliumsdk.impl

/**
 * A row of a guide: its row layout (c), its string or drawable resource (a), and its own text (b),
 * which is shown instead of the string resource when it is not empty.
 */
class GuideRow @JvmOverloads constructor(
    private val layout: Int,
    private val res: Int,
    private val text: String = ""
) {
    fun a(): Int = res

    fun b(): String = text

    fun c(): Int = layout
}
