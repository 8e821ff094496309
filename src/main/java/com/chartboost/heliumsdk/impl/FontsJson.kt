package com.chartboost.heliumsdk.impl

import com.bralerix.handwriting.model.other.FontOtherExtra
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.FontInfoExtra
import com.bralerix.handwriting.model.svg.CharacterSvg
import com.google.gson.reflect.TypeToken

// Readers of the JSON that the fonts database stores, and the failed Result its callers answer.

fun <T> errorResult(message: String): Result<T> = Result.failure(IllegalStateException(message))

fun String.toCharInfoList(): List<CharInfo> =
    FontsRepository.gson.fromJson(this, object : TypeToken<List<CharInfo>>() {}.type) ?: emptyList()

fun String?.toFontInfoExtra(): FontInfoExtra? =
    this?.let { FontsRepository.gson.fromJson(it, FontInfoExtra::class.java) }

/** A blanked path (see FontsDBSource.deleteFontSvg) reads as no paths. */
fun String.toSvgPaths(): List<CharacterSvg> =
    FontsRepository.gson.fromJson(this, object : TypeToken<List<CharacterSvg>>() {}.type) ?: emptyList()

fun String?.toFontOtherExtra(): FontOtherExtra? =
    this?.let { FontsRepository.gson.fromJson(it, FontOtherExtra::class.java) }
