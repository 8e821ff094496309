package com.chartboost.heliumsdk.impl

/**
 * A row of a guide: its row layout (layoutId), its string or drawable resource (resId), and its own
 * text (text), which is shown instead of the string resource when it is not empty.
 */
class GuideRow @JvmOverloads constructor(
    private val layout: Int,
    private val res: Int,
    private val text: String = ""
) {
    fun resId(): Int = res

    fun text(): String = text

    fun layoutId(): Int = layout
}
