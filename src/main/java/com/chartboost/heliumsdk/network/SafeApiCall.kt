/*
 * Wraps a suspending Retrofit call that returns a raw String response and turns every outcome into
 * a ChartboostMediationNetworkingResult<T>. A thrown call ends in the outer catch, a non-2xx
 * status becomes a Failure, and a 2xx status becomes a Success whose body heliumJson decodes into
 * T. Decoding errors are caught inside the success branch, so they never reach the outer catch or
 * its log line.
 */
package com.chartboost.heliumsdk.network

import com.chartboost.heliumsdk.domain.ChartboostMediationError
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult
import com.chartboost.heliumsdk.utils.LogController
import com.chartboost.heliumsdk.utils.heliumJson
import java.net.UnknownHostException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import retrofit2.Response

/**
 * A helper function for making safe network calls that return a Response<String>.
 * Every outcome, including a thrown exception, is wrapped in a ChartboostMediationNetworkingResult,
 * which keeps calling code free of nested try-catch hierarchies.
 */
internal suspend inline fun <reified T> safeApiCall(apiCall: suspend () -> Response<String>): ChartboostMediationNetworkingResult<T> {
    // Being inline with a reified T lets decodeFromString resolve the serializer for T at each
    // call site.
    return try {
        val response = apiCall()
        val networkError = NetworkErrorTransformer.transform(response)
        when (response.isSuccessful) {
            true -> {
                try {
                    // Only status 200 is decoded, so a 204 or other 2xx status gives a null body.
                    // A missing 200 body goes to the decoder as an empty string, and any exception
                    // from that lands in the catches below.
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
            // A null transformer result falls back to CM_INTERNAL_ERROR, while the real status and
            // headers are kept.
            false -> ChartboostMediationNetworkingResult.Failure(
                code = response.code(),
                headers = response.headers(),
                error = networkError?.chartboostMediationError ?: ChartboostMediationError.CM_INTERNAL_ERROR
            )
        }
    } catch (e: Throwable) {
        // Only exceptions from apiCall itself reach here, so there is no response: code is -1 and
        // headers are null.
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
