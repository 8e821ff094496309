/*
 * Models the JSON body of an impression request: one nullable auction_id field.
 */
package com.chartboost.heliumsdk.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ImpressionRequestBody(
    @SerialName("auction_id") val auctionId: String?
)
