package com.chartboost.heliumsdk.network.model

import com.chartboost.heliumsdk.domain.ChartboostMediationError
import com.chartboost.heliumsdk.network.NetworkError
import com.chartboost.heliumsdk.utils.heliumJson
import kotlinx.serialization.SerializationException
import kotlinx.serialization.serializer
import okhttp3.Headers
import retrofit2.Response

/**
 * Contains the result of an HTTP network call
 */
internal sealed class ChartboostMediationNetworkingResult<out T> {
    /**
     * HTTP request was successful.
     *
     * @property httpCode
     * @property headers
     * @property body
     */
    class Success<T>(
        val httpCode: Int,
        val headers: Headers,
        val body: T?
    ) : ChartboostMediationNetworkingResult<T>()

    /**
     * HTTP request was unsuccessful due to Json parsing error.
     *
     * @property code
     * @property headers
     * @property error
     * @property exception
     */
    class JsonParsingFailure(
        val code: Int,
        val headers: Headers,
        val error: ChartboostMediationError,
        val exception: SerializationException
    ) : ChartboostMediationNetworkingResult<Nothing>()

    /**
     * HTTP network call failed.
     *
     * @property code code for failing network call
     * @property headers response headers
     * @property error [ChartboostMediationError] with detailed information about the failure
     * @property throwable
     */
    class Failure(
        val code: Int,
        val headers: Headers?,
        val error: ChartboostMediationError,
        val throwable: Throwable? = null
    ) : ChartboostMediationNetworkingResult<Nothing>()

    /**
     * makeResult is inline with a reified T so that serializer<T>() can resolve the body type at
     * each call site.
     */
    companion object {
        /**
         * Create [ChartboostMediationNetworkingResult] from [Response]
         */
        inline fun <reified T>makeResult(response: Response<String>, error: NetworkError?): ChartboostMediationNetworkingResult<T> = if (response.isSuccessful) {
            try {
                val statusCode = response.code()
                val headers = response.headers()
                // Only a 200 is decoded; any other 2xx status, such as 204, yields Success with a
                // null body.
                val body = if (response.code() == 200) {
                    // A missing body is decoded as an empty string rather than skipping the
                    // decode.
                    heliumJson.decodeFromString<T>(serializer<T>(), response.body() ?: "")
                } else null
                Success(statusCode, headers, body)
            } catch (e: SerializationException) {
                val headers = response.headers()
                val error = ChartboostMediationError.CM_INTERNAL_ERROR
                // -1 marks a local failure; the HTTP status itself was successful.
                JsonParsingFailure(-1, headers, error, e)
            } catch (e: Throwable) {
                val headers = response.headers()
                val error = ChartboostMediationError.CM_INTERNAL_ERROR
                Failure(-1, headers, error, e)
            }
        } else {
            val statusCode = response.code()
            val headers = response.headers()
            // The caller's network error wins; the internal error is only a fallback.
            val chartboostMediationError = error?.chartboostMediationError ?: ChartboostMediationError.CM_INTERNAL_ERROR
            Failure(statusCode, headers, chartboostMediationError)
        }
    }
}
