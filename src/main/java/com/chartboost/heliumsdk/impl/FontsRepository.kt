package com.chartboost.heliumsdk.impl

import com.google.gson.Gson

/** Holds the Gson that writes and reads the fonts' JSON. */
object FontsRepository {
    val gson = Gson()
}
