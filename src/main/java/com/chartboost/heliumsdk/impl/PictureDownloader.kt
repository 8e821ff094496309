package com.chartboost.heliumsdk.impl

import android.content.Context
import android.net.Uri
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** Fetches a picture into the app's cache; blocking, so callers run it off the main thread. */
object PictureDownloader {
    private val client = OkHttpClient()

    /** The fetched file, or null when the request fails. An app resource (android.resource://) is read in place. */
    fun download(url: String, context: Context): File? {
        val file = File(File(context.cacheDir, "download").apply { mkdirs() }, Integer.toHexString(url.hashCode()))
        if (!url.startsWith("http")) {
            val input = context.contentResolver.openInputStream(Uri.parse(url)) ?: return null
            input.use { file.outputStream().use { out -> it.copyTo(out) } }
            return file
        }
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) return null
            file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
        }
        return file
    }
}
