package com.chartboost.heliumsdk.impl

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/** Saves a picture to the gallery. */
object GallerySaver {
    /** Copies the file into Pictures/<dir> as name; the gallery entry's Uri, or null if none was made. */
    fun save(file: File, context: Context, name: String, dir: String): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/" + (name.substringAfterLast('.', "png").ifEmpty { "png" }))
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + dir)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        val out = resolver.openOutputStream(uri) ?: return null
        out.use { file.inputStream().use { input -> input.copyTo(it) } }
        return uri
    }
}
