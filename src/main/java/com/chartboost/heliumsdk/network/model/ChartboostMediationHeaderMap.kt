package com.chartboost.heliumsdk.network.model

import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.utils.Environment

/**
 * Base header map for easy access of HTTP headers
 *
 * Maintains keys for auction, initialization, and lifecycle headers.
 */
internal sealed class ChartboostMediationHeaderMap : HashMap<@JvmSuppressWildcards String, @JvmSuppressWildcards String>() {
    /**
     * Headers for lifecycle calls
     *
     * @property loadId
     */
    data class ChartboostMediationAdLifecycleHeaderMap(
        val loadId: String?
    ) : ChartboostMediationHeaderMap() {
        /**
         * Every lifecycle call carries the device and session headers; only the load ID is
         * optional.
         */
        init {
            // A missing app set ID is sent as an empty string, so the header is always present.
            put("x-mediation-idfv", Environment.appSetId ?: "")
            put("X-Helium-SessionID", Environment.sessionId)
            // The load ID header is left out, not sent empty, when no load ID is known.
            loadId?.let { put("X-Mediation-Load-ID", it) }
        }
    }

    /**
     * Required headers for Initialization calls
     */
    data class ChartboostMediationAppConfigHeaderMap(
        val initHash: String
    ) : ChartboostMediationHeaderMap() {
        init {
            // The init hash is the only caller-supplied value; everything else comes from the SDK
            // and environment.
            putAll(
                mapOf(
                    "x-mediation-idfv" to (Environment.appSetId ?: ""),
                    "X-Helium-SessionID" to Environment.sessionId,
                    "X-Helium-SDK-Version" to HeliumSdk.version,
                    "X-Helium-Device-OS" to Environment.operatingSystem,
                    "X-Helium-Device-OS-Version" to Environment.operatingSystemVersion,
                    "x-helium-sdk-init-hash" to initHash
                )
            )
        }
    }

    /**
     * Required headers for bidding in auction, which includes a load ID to associate with
     * subsequent calls in the ad lifecycle
     */
    data class ChartboostBidRequestMediationHeaderMap(
        val rateLimit: String,
        val loadId: String
    ) : ChartboostMediationHeaderMap() {
        init {
            // Unlike lifecycle calls, a bid request always has a load ID; the rate limit value is
            // passed through as given.
            putAll(
                mapOf(
                    "X-Helium-SessionID" to Environment.sessionId,
                    "x-mediation-idfv" to (Environment.appSetId ?: ""),
                    "X-Mediation-Load-ID" to loadId,
                    "X-Helium-Ratelimit-Reset" to rateLimit
                )
            )
        }
    }
}
