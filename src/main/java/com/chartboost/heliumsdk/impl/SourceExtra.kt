package com.chartboost.heliumsdk.impl

import android.content.Intent

/** Reads the extras a screen was opened with. */
object SourceExtra {
    const val KEY_SOURCE = "source"

    /** Where the screen was opened from, or def. */
    fun getSource(intent: Intent?, def: String): String = intent?.getStringExtra(KEY_SOURCE) ?: def
}
