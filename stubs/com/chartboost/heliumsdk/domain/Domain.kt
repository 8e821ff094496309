package com.chartboost.heliumsdk.domain

import android.content.Context
import android.util.Size
import com.chartboost.heliumsdk.network.ChartboostMediationNetworking
import com.chartboost.heliumsdk.network.Endpoints
import com.chartboost.heliumsdk.network.model.MetricsRequestBody
import com.chartboost.heliumsdk.network.trackEventSafeApiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Stand-ins for the mediation SDK's domain types outside the tree (the SDK is not served here; no ad
// service is rebuilt): errors, metrics, partner ads and adapters, bids and rewarded callbacks.

/** Why a mediation call failed. */
enum class ChartboostMediationError(val message: String) {
    CM_LOAD_FAILURE_ADAPTER_NOT_FOUND("No adapter is set up for the partner."),
    CM_LOAD_FAILURE_EXCEPTION("The partner threw while loading the ad."),
    CM_LOAD_FAILURE_TIMEOUT("The partner did not load the ad in time."),
    CM_SHOW_FAILURE_EXCEPTION("The partner threw while showing the ad."),
    CM_AD_SERVER_ERROR("The mediation server failed."),
    CM_NO_CONNECTIVITY("The mediation server cannot be reached."),
    CM_INTERNAL_ERROR("An internal error occurred."),
    CM_UNKNOWN_ERROR("An unknown error occurred."),
}

class ChartboostMediationAdException(val chartboostMediationError: ChartboostMediationError) :
    Exception(chartboostMediationError.message)

/** What one partner call took and how it ended, for the metrics of a load or a show. */
class Metrics(val partnerId: String?, val event: Endpoints.Sdk.Event) {
    enum class NetworkType {
        BIDDING, MEDIATION;

        companion object {
            fun getType(isMediation: Boolean) = if (isMediation) MEDIATION else BIDDING
        }
    }

    var auctionId: String? = null
    var lineItemId: String? = null
    var networkType: NetworkType? = null
    var partnerPlacement: String? = null
    var placementType: String? = null
    var size: Size? = null
    var start: Long? = null
    var end: Long? = null
    var duration: Long? = null
    var success = false
    var chartboostMediationError: ChartboostMediationError? = null
    var chartboostMediationErrorMessage: String? = null
}

/** Sends the metrics of failed partner calls to the mediation server, in the background. */
object MetricsManager {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun postMetricsDataForFailedEvent(
        partnerId: String?,
        event: Endpoints.Sdk.Event,
        auctionId: String?,
        error: ChartboostMediationError,
        message: String?,
        placementType: String? = null,
        size: Size? = null,
        loadId: String? = null,
    ) {
        val body = MetricsRequestBody(
            auctionId, partnerId, placementType, false, error.name, message,
            size?.let { "${it.width}x${it.height}" },
        )
        scope.launch { trackEventSafeApiCall(event, loadId ?: "", body) }
    }
}

/** A partner's answer to the ad an auction asked it for. */
interface PartnerAdListener

data class PartnerAdLoadRequest(
    val partnerId: String,
    val chartboostPlacement: String,
    val partnerPlacement: String,
    val format: String,
    val size: Size? = null,
    val identifier: String? = null,
    val adInteractionListener: PartnerAdListener? = null,
)

class PartnerAd(val ad: Any?, val request: PartnerAdLoadRequest)

/** A partner network's adapter, handed in by the partner's own library. */
interface PartnerAdapter {
    val partnerId: String

    suspend fun load(context: Context, request: PartnerAdLoadRequest, partnerAdListener: PartnerAdListener): Result<PartnerAd>

    suspend fun show(context: Context, partnerAd: PartnerAd): Result<PartnerAd>

    suspend fun invalidate(partnerAd: PartnerAd): Result<PartnerAd>
}

data class AdLoadParams(val loadId: String)

@Serializable
data class Bid(
    @SerialName("partner") val partnerId: String,
    @SerialName("partner_placement") val partnerPlacement: String,
    val price: Double,
    @SerialName("line_item_id") val lineItemId: String? = null,
)

/** The bids of one auction, the winner first. */
@Serializable
data class Bids(@SerialName("auction_id") val auctionId: String, val bids: List<Bid>)

@Serializable
data class BidsResponse(@SerialName("auction_id") val auctionId: String, val bids: List<Bid>)

/** The publisher's server-side reward callback: where and how it is sent, and its body with macros. */
internal data class RewardedCallbackData(val method: ChartboostMediationNetworking.Method, val body: String)
