/*
 * Sends an impression-tracking request for an ad and returns every outcome as a
 * ChartboostMediationNetworkingResult of Unit rather than letting errors escape. The auction ID
 * goes into an ImpressionRequestBody, and the load ID goes into the ad lifecycle headers. The
 * response is then sorted into Success, JsonParsingFailure or Failure by its status and by whether
 * decoding throws. Anything thrown while building, sending or parsing the request is caught by the
 * outer handler and logged.
 */
package com.chartboost.heliumsdk.network

import com.chartboost.heliumsdk.domain.ChartboostMediationError
import com.chartboost.heliumsdk.network.model.ChartboostMediationHeaderMap
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult.Failure
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult.JsonParsingFailure
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult.Success
import com.chartboost.heliumsdk.network.model.ImpressionRequestBody
import com.chartboost.heliumsdk.utils.heliumJson
import com.chartboost.heliumsdk.utils.LogController

import java.net.HttpURLConnection.HTTP_OK
import java.net.UnknownHostException

import kotlinx.serialization.SerializationException
import kotlinx.serialization.serializer

/**
 * Makes network request to track a Chartboost impression.
 *
 * @param auctionId auction ID associated with the ad
 * @param loadId loadID associated with the ad, this value is used to track lifecycle of an ad
 *
 * @return [ChartboostMediationNetworkingResult] for [Unit]
 */
internal suspend inline fun trackChartboostImpressionSafeApiCall(
    auctionId: String,
    loadId: String
): ChartboostMediationNetworkingResult<Unit> = try {
    // Setup parameters for network request
    val requestBody = ImpressionRequestBody(auctionId)
    // Make network request
    val response = ChartboostMediationNetworking.api.trackChartboostImpression(
        endpoint = Endpoints.Sdk.Event.HELIUM_IMPRESSION.endpoint,
        headers = ChartboostMediationHeaderMap.ChartboostMediationAdLifecycleHeaderMap(loadId),
        body = requestBody,
    )
    // Parse response
    with(ChartboostMediationNetworkingResult.Companion) {
        // Computed before the branch, but its result is read only in the non-successful case
        // below, where it picks the error.
        val networkError = NetworkErrorTransformer.transform(response)
        if (response.isSuccessful) {
            try {
                // Only an HTTP 200 body is decoded, and a missing body is read as an empty string;
                // any other successful code, such as 204, gives a null body.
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
                // A decoding error reports code -1 instead of the HTTP status, even though the
                // server answered successfully.
                JsonParsingFailure(
                    code = -1,
                    headers = response.headers(),
                    error = ChartboostMediationError.CM_INTERNAL_ERROR,
                    exception = e,
                )
            } catch (t: Throwable) {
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
    // Reached when there may be no response at all, so headers are null; an UnknownHostException,
    // as when the host cannot be resolved offline, maps to no connectivity, and every other
    // throwable maps to unknown error.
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
