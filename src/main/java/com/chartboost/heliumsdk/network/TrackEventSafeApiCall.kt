/*
 * Sends a caller-built MetricsRequestBody to the endpoint named by the given event, and tags the
 * request with the load ID through the ad lifecycle headers. The caller chooses both the endpoint
 * and the body, so one function serves every metrics event. The reply is turned into a Success, a
 * JsonParsingFailure or a Failure. Any throwable from the call or the parsing is logged and
 * returned as a Failure with code -1.
 */
package com.chartboost.heliumsdk.network

import com.chartboost.heliumsdk.domain.ChartboostMediationError
import com.chartboost.heliumsdk.network.model.ChartboostMediationHeaderMap
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult.Failure
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult.JsonParsingFailure
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult.Success
import com.chartboost.heliumsdk.network.model.MetricsRequestBody
import com.chartboost.heliumsdk.utils.heliumJson
import com.chartboost.heliumsdk.utils.LogController

import java.net.HttpURLConnection.HTTP_OK
import java.net.UnknownHostException

import kotlinx.serialization.SerializationException
import kotlinx.serialization.serializer

/**
 * Makes network request to the endpoint of the given metrics event.
 *
 * @param event Helium metrics event
 * @param loadId loadID associated with the ad, this value is used to track lifecycle of an ad
 * @param metricsRequestBody [MetricsRequestBody] request body to log
 *
 * @return [ChartboostMediationNetworkingResult] for [Unit]
 */
internal suspend inline fun trackEventSafeApiCall(
    event: Endpoints.Sdk.Event,
    loadId: String,
    metricsRequestBody: MetricsRequestBody
): ChartboostMediationNetworkingResult<Unit> = try {
    // Make network request
    val response = ChartboostMediationNetworking.api.trackEvent(
        endpoint = event.endpoint,
        headers = ChartboostMediationHeaderMap.ChartboostMediationAdLifecycleHeaderMap(loadId),
        body = metricsRequestBody,
    )
    // Parse response
    with(ChartboostMediationNetworkingResult.Companion) {
        // Its result matters only when the response is not successful; then a null result falls
        // back to CM_INTERNAL_ERROR.
        val networkError = NetworkErrorTransformer.transform(response)
        if (response.isSuccessful) {
            try {
                // The body is decoded only when the status is exactly 200, so another success code
                // such as 202 produces a Success with a null body.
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
                // A parse error keeps the response headers but reports code -1 and an internal
                // error, whatever the HTTP status was.
                JsonParsingFailure(
                    code = -1,
                    headers = response.headers(),
                    error = ChartboostMediationError.CM_INTERNAL_ERROR,
                    exception = e,
                )
            } catch (t: Throwable) {
                // This catches any other throwable raised while building the Success, so a
                // successful response still returns a result.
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
    // With no response available, headers are null; an UnknownHostException becomes
    // CM_NO_CONNECTIVITY, and any other error becomes CM_UNKNOWN_ERROR.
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
