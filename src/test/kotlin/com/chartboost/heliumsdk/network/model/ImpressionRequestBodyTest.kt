/*
 * Checks that ImpressionRequestBody encodes its auction id under the JSON key auction_id, and that
 * an explicit null decodes back to an instance with a null id.
 */
package com.chartboost.heliumsdk.network.model

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class ImpressionRequestBodyTest {
    @Test
    fun serializesUnderTheWireName() {
        assertEquals("""{"auction_id":"a1"}""", Json.encodeToString(ImpressionRequestBody("a1")))
        assertEquals(ImpressionRequestBody(null), Json.decodeFromString<ImpressionRequestBody>("""{"auction_id":null}"""))
    }
}
