/*
 * Reads a raw resource whole as text, decoded as Kotlin's default UTF-8, and closes the reader
 * afterwards.
 */
package com.chartboost.heliumsdk.impl

import android.content.Context
import androidx.annotation.RawRes

object RawResourceReader {
    fun readText(context: Context, @RawRes id: Int): String =
        context.resources.openRawResource(id).bufferedReader().use { it.readText() }
}
