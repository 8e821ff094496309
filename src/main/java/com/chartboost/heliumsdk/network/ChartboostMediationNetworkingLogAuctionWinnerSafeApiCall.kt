package com.chartboost.heliumsdk.network

import com.chartboost.heliumsdk.domain.Bids
import com.chartboost.heliumsdk.domain.ChartboostMediationError
import com.chartboost.heliumsdk.network.model.AuctionWinnerRequestBody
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
 * @param bids The bids telemetry for the auction that generated a winning bid.
 * @param loadId The Chartboost Mediation SDK's unique tracking identifier of the ad load.
 *
 * @return A [ChartboostMediationNetworkingResult] that represents the result of the attempted API
 * call.
 */
private suspend fun chartboostMediationNetworkingLogAuctionWinnerSafeApiCall(
    bids: Bids,
    loadId: String
): ChartboostMediationNetworkingResult<Unit> = try {
    // The load ID goes in the headers so this winner event can be matched to its ad load.
    val response = ChartboostMediationNetworking.api.logAuctionWinner(
        endpoint = Endpoints.Sdk.Event.WINNER.endpoint,
        headers = ChartboostMediationHeaderMap.ChartboostMediationAdLifecycleHeaderMap(
            loadId
        ),
        body = AuctionWinnerRequestBody(
            bids = bids
        )
    )

    // This is computed for every response, but only the non-successful branch reads it.
    val networkError = NetworkErrorTransformer.transform(response)

    if (response.isSuccessful) {
        try {
            // Only a 200 body is decoded. Any other 2xx code gives a null payload, and a missing
            // body is decoded as an empty string.
            ChartboostMediationNetworkingResult.Success(
                response.code(),
                response.headers(),
                if (response.code() == HttpURLConnection.HTTP_OK) heliumJson.decodeFromString(serializer<Unit>(), response.body() ?: "") else null
            )
        } catch (serializationException: SerializationException) {
            // A status of -1 marks a parse failure. The real HTTP status is not carried here.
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
        // For a non-2xx response, the real status code is kept. The error falls back to
        // CM_INTERNAL_ERROR when the transformer yields none.
        ChartboostMediationNetworkingResult.Failure(
            httpStatusCode = response.code(),
            responseHeaders = response.headers(),
            error = networkError?.chartboostMediationError
                ?: ChartboostMediationError.CM_INTERNAL_ERROR
        )
    }
} catch (throwable: Throwable) {
    // This catch handles failures before any response exists, so the status is -1 and the headers
    // are null. UnknownHostException maps to CM_NO_CONNECTIVITY, and anything else maps to
    // CM_UNKNOWN_ERROR.
    LogController.e("Error making network request: ${throwable.message}")
    ChartboostMediationNetworkingResult.Failure(
        httpStatusCode = -1,
        responseHeaders = null,
        error = if (throwable is UnknownHostException) ChartboostMediationError.CM_NO_CONNECTIVITY else ChartboostMediationError.CM_UNKNOWN_ERROR,
        throwable = throwable
    )
}
