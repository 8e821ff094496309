/*
 * Serializable request bodies: the SerialName annotations give their snake_case JSON keys, and the
 * metrics fields other than success may be null.
 */
package com.chartboost.heliumsdk.network.model

import com.chartboost.heliumsdk.domain.Bids
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Stand-ins for the mediation SDK's request bodies outside the tree (the SDK is not served here).

@Serializable
data class BidRequestBody(val placement: String, @SerialName("ad_type") val adType: String)

@Serializable
data class AuctionWinnerRequestBody(val bids: Bids)

@Serializable
data class AdLoadNotificationRequestBody(
    @SerialName("placement_name") val placementName: String,
    @SerialName("ad_type") val adType: String,
    @SerialName("load_id") val loadId: String,
    val status: String,
)

@Serializable
data class BannerSizeBody(val width: Int, val height: Int)

@Serializable
data class SimpleTrackingRequestBody(@SerialName("auction_id") val auctionId: String)

@Serializable
data class MetricsRequestBody(
    @SerialName("auction_id") val auctionId: String?,
    val partner: String?,
    @SerialName("placement_type") val placementType: String?,
    val success: Boolean,
    @SerialName("error_code") val errorCode: String?,
    @SerialName("error_message") val errorMessage: String?,
    val size: String?,
)
