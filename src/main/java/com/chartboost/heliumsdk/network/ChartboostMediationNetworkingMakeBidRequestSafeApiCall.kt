package com.chartboost.heliumsdk.network

import com.chartboost.heliumsdk.domain.AdLoadParams
import com.chartboost.heliumsdk.domain.BidsResponse
import com.chartboost.heliumsdk.domain.ChartboostMediationError
import com.chartboost.heliumsdk.network.model.BidRequestBody
import com.chartboost.heliumsdk.network.model.ChartboostMediationHeaderMap
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult
import com.chartboost.heliumsdk.utils.LogController
import com.chartboost.heliumsdk.utils.heliumJson

import java.net.HttpURLConnection
import java.net.UnknownHostException

import kotlinx.serialization.SerializationException
import kotlinx.serialization.serializer

/**
 * Makes an API call that is safe from unexpected exceptions.
 *
 * @param rateLimitHeaderValue The ad load rate limiting throttle status.
 * @param adLoadParams The ad load parameters.
 * @param bidRequestBody The bid request body of the bid request.
 *
 * @return A [ChartboostMediationNetworkingResult] that represents the result of the attempted API
 * call.
 */
private suspend fun chartboostMediationNetworkingMakeBidRequestSafeApiCall(
    rateLimitHeaderValue: String,
    adLoadParams: AdLoadParams,
    bidRequestBody: BidRequestBody
): ChartboostMediationNetworkingResult<BidsResponse> = try {
    // The rate-limit throttle status and the load ID travel as headers, while the auction itself
    // goes in the body.
    val response = ChartboostMediationNetworking.api.makeBidRequest(
        endpoint = Endpoints.Rtb.AUCTIONS.endpoint,
        headers = ChartboostMediationHeaderMap.ChartboostBidRequestMediationHeaderMap(
            rateLimitHeaderValue = rateLimitHeaderValue,
            chartboostMediationLoadId = adLoadParams.loadId
        ),
        body = bidRequestBody
    )

    // This is computed for every response, but only the non-successful branch reads it.
    val networkError = NetworkErrorTransformer.transform(response)

    if (response.isSuccessful) {
        try {
            // Only a 200 response is decoded into BidsResponse. Another 2xx status, such as 204,
            // yields a null payload, and a missing body is decoded as an empty string.
            ChartboostMediationNetworkingResult.Success(
                response.code(),
                response.headers(),
                if (response.code() == HttpURLConnection.HTTP_OK) heliumJson.decodeFromString(serializer<BidsResponse>(), response.body() ?: "") else null
            )
        } catch (serializationException: SerializationException) {
            // A status of -1 distinguishes a malformed bid response from an HTTP error. The
            // headers are still returned.
            ChartboostMediationNetworkingResult.JsonParsingFailure(
                -1,
                response.headers(),
                ChartboostMediationError.CM_INTERNAL_ERROR,
                serializationException
            )
        } catch (throwable: Throwable) {
            ChartboostMediationNetworkingResult.Failure(
                httpStatusCode = -1,
                responseHeaders = response.headers(),
                error = ChartboostMediationError.CM_INTERNAL_ERROR,
                throwable = throwable
            )
        }
    } else {
        // The server status is kept. The error falls back to CM_INTERNAL_ERROR when the
        // transformer gives no mapping.
        ChartboostMediationNetworkingResult.Failure(
            httpStatusCode = response.code(),
            responseHeaders = response.headers(),
            error = networkError?.chartboostMediationError
                ?: ChartboostMediationError.CM_INTERNAL_ERROR
        )
    }
} catch (throwable: Throwable) {
    // This covers transport failures where there is no response. An unresolved host is reported as
    // CM_NO_CONNECTIVITY, and every other throwable as CM_UNKNOWN_ERROR.
    LogController.e("Error making network request: ${throwable.message}")
    ChartboostMediationNetworkingResult.Failure(
        httpStatusCode = -1,
        responseHeaders = null,
        error = if (throwable is UnknownHostException) ChartboostMediationError.CM_NO_CONNECTIVITY else ChartboostMediationError.CM_UNKNOWN_ERROR,
        throwable = throwable
    )
}
