/*
 * Converts an org.json JSONObject to a kotlinx JsonObject and back. It checks a nested array
 * element, and that the round trip prints the same string as the input, with nested objects, mixed
 * arrays, numbers and booleans intact.
 */
package com.chartboost.heliumsdk.utils

import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class JsonTranslatorTest {
    @Test
    fun convertsBothWaysKeepingTheTree() {
        val json = JSONObject("""{"id":7,"ad":{"sizes":[320,"banner"],"ok":true}}""")
        val converted = json.toJsonObject()
        assertEquals("banner", converted["ad"]!!.jsonObject["sizes"]!!.jsonArray[1].jsonPrimitive.content)
        assertEquals(json.toString(), converted.toJSONObject().toString())
    }
}
