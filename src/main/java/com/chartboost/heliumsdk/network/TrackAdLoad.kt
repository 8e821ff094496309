/*
 * Posts an ad-load notification for one load and maps the reply into a
 * ChartboostMediationNetworkingResult<Unit>. Both the request body and the lifecycle header map
 * are built from the arguments, with loadId used in each, and the call goes to the ADLOAD event
 * endpoint. The response handling repeats safeApiCall's branches inline with Unit as the decoded
 * type, so an edit to one mapping does not reach the other.
 */
package com.chartboost.heliumsdk.network

import com.chartboost.heliumsdk.domain.ChartboostMediationError
import com.chartboost.heliumsdk.network.model.AdLoadNotificationRequestBody
import com.chartboost.heliumsdk.network.model.ChartboostMediationHeaderMap
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult
import com.chartboost.heliumsdk.utils.LogController
import com.chartboost.heliumsdk.utils.heliumJson
import java.net.UnknownHostException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString

internal suspend fun trackAdLoad(
    placementName: String,
    adType: String,
    loadId: String,
    status: String,
): ChartboostMediationNetworkingResult<Unit> {
    return try {
        // The body is built inside the try, so any exception from building it is also caught below
        // and returned as a Failure.
        val body = AdLoadNotificationRequestBody(placementName, adType, loadId, status)
        ChartboostMediationNetworking.api.trackAdLoad(
            Endpoints.Sdk.Event.ADLOAD.endpoint,
            ChartboostMediationHeaderMap.ChartboostMediationAdLifecycleHeaderMap(loadId),
            body
        ).let { response ->
            val networkError = NetworkErrorTransformer.transform(response)
            // isSuccessful covers every 2xx status, but only a 200 body is decoded below. For
            // example, a 204 yields Success with a null body.
            when (response.isSuccessful) {
                true -> {
                    try {
                        ChartboostMediationNetworkingResult.Success(
                            httpCode = response.code(),
                            headers = response.headers(),
                            body = (if (response.code() == 200)
                                heliumJson.decodeFromString(response.body() ?: "")
                            else
                                null)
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
                // Non-2xx statuses keep their real code and headers. The error comes from
                // NetworkErrorTransformer, or is CM_INTERNAL_ERROR when the transformer returns
                // null.
                false -> ChartboostMediationNetworkingResult.Failure(
                    code = response.code(),
                    headers = response.headers(),
                    error = networkError?.chartboostMediationError ?: ChartboostMediationError.CM_INTERNAL_ERROR
                )
            }
        }
    } catch (e: Throwable) {
        // Reached when the request throws or building the body or headers fails. There is no
        // response, so code is -1 and headers are null.
        LogController.e("Error making network request: ${e.message}")
        ChartboostMediationNetworkingResult.Failure(
            code = -1,
            headers = null,
            throwable = e,

        // Assign the most appropriate ChartboostMediationError based on what we know
        error = if (e is UnknownHostException) {
            // Unresolvable host names are the only exceptions treated as lost connectivity. Every
            // other throwable maps to CM_UNKNOWN_ERROR below.
            ChartboostMediationError.CM_NO_CONNECTIVITY
        } else {
            ChartboostMediationError.CM_UNKNOWN_ERROR
        },
        )
    }
}
