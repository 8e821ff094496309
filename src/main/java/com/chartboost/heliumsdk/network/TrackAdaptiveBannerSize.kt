/*
 * Reports a banner size for one load and maps the reply into a
 * ChartboostMediationNetworkingResult<Unit>. The caller supplies the BannerSizeBody ready-made,
 * while loadId only feeds the lifecycle header map, and the request goes to the BANNER_SIZE event
 * endpoint. The response handling mirrors safeApiCall inline with Unit as the decoded type, so an
 * edit to one mapping does not reach the other.
 */
package com.chartboost.heliumsdk.network

import com.chartboost.heliumsdk.domain.ChartboostMediationError
import com.chartboost.heliumsdk.network.model.BannerSizeBody
import com.chartboost.heliumsdk.network.model.ChartboostMediationHeaderMap
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult
import com.chartboost.heliumsdk.utils.LogController
import com.chartboost.heliumsdk.utils.heliumJson
import java.net.UnknownHostException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString

/**
 * Throwables from header building, the request and decoding all end as a Failure result rather
 * than propagating to the caller.
 */
internal suspend fun trackAdaptiveBannerSize(
    loadId: String,
    bannerSizeBody: BannerSizeBody
): ChartboostMediationNetworkingResult<Unit> {
    return try {
        ChartboostMediationNetworking.api.trackAdaptiveBannerSize(
            Endpoints.Sdk.Event.BANNER_SIZE.endpoint,
            ChartboostMediationHeaderMap.ChartboostMediationAdLifecycleHeaderMap(loadId),
            bannerSizeBody
        ).let { response ->
            val networkError = NetworkErrorTransformer.transform(response)
            // The transformer result is computed for every response but read only in the non-2xx
            // branch.
            when (response.isSuccessful) {
                true -> {
                    try {
                        // Decoding runs only for status 200, so a 201 or 204 yields Success with a
                        // null body. A parse error gives JsonParsingFailure with code -1, not the
                        // HTTP status.
                        ChartboostMediationNetworkingResult.Success(
                            httpCode = response.code(),
                            headers = response.headers(),
                            body = (if (response.code() == 200) heliumJson.decodeFromString(
                                response.body() ?: ""
                            ) else null)
                        )
                    } catch (e: SerializationException) {
                        // Failed to parse JSON body
                        ChartboostMediationNetworkingResult.JsonParsingFailure(
                            -1,
                            response.headers(),
                            ChartboostMediationError.CM_INTERNAL_ERROR,
                            e
                        )
                    } catch (e: Throwable) {
                        // An unknown exception occurred
                        ChartboostMediationNetworkingResult.Failure(
                            code = -1,
                            headers = response.headers(),
                            error = ChartboostMediationError.CM_INTERNAL_ERROR,
                            throwable = e
                        )
                    }
                }

                // The real status and headers are kept, and a null transformer result falls back
                // to CM_INTERNAL_ERROR.
                false -> ChartboostMediationNetworkingResult.Failure(
                    code = response.code(),
                    headers = response.headers(),
                    error = networkError?.chartboostMediationError
                        ?: ChartboostMediationError.CM_INTERNAL_ERROR
                )
            }
        }
    } catch (e: Throwable) {
        // Only errors thrown before a response exists land here, hence code -1 and null headers.
        // The message is logged before the result is built.
        LogController.e("Error making network request: ${e.message}")
        ChartboostMediationNetworkingResult.Failure(
            code = -1,
            headers = null,
            throwable = e,

            // Assign the most appropriate ChartboostMediationError based on what we know
            error = if (e is UnknownHostException) {
                ChartboostMediationError.CM_NO_CONNECTIVITY
            } else {
                ChartboostMediationError.CM_UNKNOWN_ERROR
            },
        )
    }
}
