/*
 * Converts JSON objects between kotlinx.serialization and org.json by serializing each to a string
 * and reparsing that string.
 */
package com.chartboost.heliumsdk.utils

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

fun JsonObject.toJSONObject() : JSONObject {
    return JSONObject(
        Json.encodeToString<JsonObject>(this)
    )
}

fun JSONObject.toJsonObject() : JsonObject {
    // Parses with heliumJson, whereas toJSONObject encodes with the default Json instance.
    return heliumJson.decodeFromString<JsonObject>(
        this.toString()
    )
}
