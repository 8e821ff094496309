package com.chartboost.heliumsdk.impl

/** A picture to save: its kind (0 avatar, 2 highlight) and its URL. */
class PictureToSave(private val type: Int, private val url: String) {
    fun type(): Int = type
    fun url(): String = url
}
