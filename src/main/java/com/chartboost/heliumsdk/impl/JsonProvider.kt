package com.chartboost.heliumsdk.impl

import com.google.gson.Gson

/** The one Gson instance the app parses JSON with. */
object JsonProvider {
    private val gson = Gson()

    fun getGson(): Gson = gson
}
