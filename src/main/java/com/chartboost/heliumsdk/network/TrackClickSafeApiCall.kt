/*
 * Reports an ad click to the click event endpoint, with the auction ID in a
 * SimpleTrackingRequestBody and the load ID in the ad lifecycle header map. The response becomes a
 * Success when it reports success and building the Success does not throw. If building it throws,
 * the result is a JsonParsingFailure or a Failure with code -1. Otherwise the result is a Failure
 * carrying the real HTTP code. Errors raised before a response exists are logged and also returned
 * as a Failure.
 */
package com.chartboost.heliumsdk.network

import com.chartboost.heliumsdk.domain.ChartboostMediationError
import com.chartboost.heliumsdk.network.model.ChartboostMediationHeaderMap
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult.Failure
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult.JsonParsingFailure
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult.Success
import com.chartboost.heliumsdk.network.model.SimpleTrackingRequestBody
import com.chartboost.heliumsdk.utils.heliumJson
import com.chartboost.heliumsdk.utils.LogController

import java.net.HttpURLConnection.HTTP_OK
import java.net.UnknownHostException

import kotlinx.serialization.SerializationException
import kotlinx.serialization.serializer

/**
 * Makes network request to track a click.
 *
 * @param auctionId auction ID associated with the ad
 * @param loadId loadID associated with the ad, this value is used to track lifecycle of an ad
 *
 * @return [ChartboostMediationNetworkingResult] for [Unit]
 */
internal suspend inline fun trackClickSafeApiCall(
    auctionId: String,
    loadId: String
): ChartboostMediationNetworkingResult<Unit> = try {
    // Setup parameters for network request
    val requestBody = SimpleTrackingRequestBody(auctionId)
    // Send network request
    val response = ChartboostMediationNetworking.api.trackClick(
        endpoint = Endpoints.Sdk.Event.CLICK.endpoint,
        headers = ChartboostMediationHeaderMap.ChartboostMediationAdLifecycleHeaderMap(loadId),
        body = requestBody,
    )
    // Parse response
    with(ChartboostMediationNetworkingResult.Companion) {
        // Evaluated for every response, but only the non-successful branch uses it, and it falls
        // back to CM_INTERNAL_ERROR when it yields null.
        val networkError = NetworkErrorTransformer.transform(response)
        if (response.isSuccessful) {
            try {
                // For example, status 200 with a null body decodes an empty string, while status
                // 204 skips decoding and stores null.
                Success(
                    httpCode = response.code(),
                    headers = response.headers(),
                    body = if (response.code() == HTTP_OK)
                        heliumJson.decodeFromString(
                            deserializer = serializer<Unit>(),
                            string = response.body().orEmpty()
                        ) else null
                )
            } catch (e: SerializationException) {
                JsonParsingFailure(
                    code = -1,
                    headers = response.headers(),
                    error = ChartboostMediationError.CM_INTERNAL_ERROR,
                    exception = e,
                )
            } catch (t: Throwable) {
                // Any other throwable raised while building the Success is also treated as an
                // internal error with code -1, and the response headers are kept.
                Failure(
                    code = -1,
                    headers = response.headers(),
                    error = ChartboostMediationError.CM_INTERNAL_ERROR,
                    throwable = t,
                )
            }
        } else Failure(
            code = response.code(),
            headers = response.headers(),
            error = networkError?.chartboostMediationError ?: ChartboostMediationError.CM_INTERNAL_ERROR
        )
    }
} catch (t: Throwable) {
    // Fail
    LogController.e("Error making network request: ${t.message}")
    // Headers are null because the failure may come before any response exists; only
    // UnknownHostException is reported as no connectivity.
    Failure(
        code = -1,
        headers = null,
        error = when (t) {
            is UnknownHostException -> ChartboostMediationError.CM_NO_CONNECTIVITY
            else -> ChartboostMediationError.CM_UNKNOWN_ERROR
        },
        throwable = t
    )
}
