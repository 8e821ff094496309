package com.chartboost.heliumsdk.network

import com.chartboost.heliumsdk.domain.ChartboostMediationError
import com.chartboost.heliumsdk.domain.RewardedCallbackData
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult
import com.chartboost.heliumsdk.utils.LogController
import com.chartboost.heliumsdk.utils.MacroHelper
import com.chartboost.heliumsdk.utils.heliumJson

import java.net.HttpURLConnection
import java.net.UnknownHostException

import kotlinx.serialization.SerializationException
import kotlinx.serialization.serializer

/**
 * Makes the rewarded callback request as a POST with the macro-replaced JSON body, or as a GET
 * for any other method, safe from unexpected exceptions.
 */
private suspend fun chartboostMediationNetworkingMakeRewardedCallbackRequestSafeApiCall(
    rewardedCallbackData: RewardedCallbackData,
    url: String,
    macroHelper: MacroHelper
): ChartboostMediationNetworkingResult<Unit> = try {
    // Macros are replaced before the body is parsed as JSON. If the result is not valid JSON, the
    // outer catch reports it with status -1 and CM_UNKNOWN_ERROR.
    val response = if (rewardedCallbackData.method == ChartboostMediationNetworking.Method.POST) {
        ChartboostMediationNetworking.api.makeRewardedCallbackPostRequest(
            url = url,
            body = heliumJson.parseToJsonElement(macroHelper.replaceMacros(rewardedCallbackData.body, false))
        )
    } else {
        // Every method other than POST is sent as a GET with no body.
        ChartboostMediationNetworking.api.makeRewardedCallbackGetRequest(
            url = url
        )
    }

    val networkError = NetworkErrorTransformer.transform(response)

    if (response.isSuccessful) {
        try {
            // Only a 200 body is decoded, and other 2xx codes give a null payload.
            ChartboostMediationNetworkingResult.Success(
                response.code(),
                response.headers(),
                if (response.code() == HttpURLConnection.HTTP_OK) heliumJson.decodeFromString(
                    serializer<Unit>(),
                    response.body() ?: ""
                ) else null
            )
        } catch (serializationException: SerializationException) {
            // A status of -1 marks a body that failed to decode, even though the request
            // succeeded.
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
        // transformer gives none.
        ChartboostMediationNetworkingResult.Failure(
            httpStatusCode = response.code(),
            responseHeaders = response.headers(),
            error = networkError?.chartboostMediationError
                ?: ChartboostMediationError.CM_INTERNAL_ERROR
        )
    }
} catch (throwable: Throwable) {
    // There is no response here, so the headers are null. UnknownHostException maps to
    // CM_NO_CONNECTIVITY.
    LogController.e("Error making network request: ${throwable.message}")
    ChartboostMediationNetworkingResult.Failure(
        httpStatusCode = -1,
        responseHeaders = null,
        error = if (throwable is UnknownHostException) ChartboostMediationError.CM_NO_CONNECTIVITY else ChartboostMediationError.CM_UNKNOWN_ERROR,
        throwable = throwable
    )
}
