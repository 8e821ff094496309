/*
 * Sends the mediation SDK's server calls (bid requests, auction-winner reports and rewarded
 * callbacks) and turns each answer into a ChartboostMediationNetworkingResult instead of letting
 * exceptions escape. Each public call hands off to a private wrapper, which calls the Retrofit API
 * built on one shared OkHttpClient and the heliumJson converter. Every answer comes back as raw
 * text, and the wrapper parses it itself. The wrapper sorts the outcome into Success,
 * JsonParsingFailure or Failure. The Retrofit instance and API proxy are built lazily on first
 * use, so the base URL setting must be in place before the first call.
 */
package com.chartboost.heliumsdk.network

import com.chartboost.heliumsdk.domain.AdLoadParams
import com.chartboost.heliumsdk.domain.Bids
import com.chartboost.heliumsdk.domain.BidsResponse
import com.chartboost.heliumsdk.domain.ChartboostMediationError
import com.chartboost.heliumsdk.domain.RewardedCallbackData
import com.chartboost.heliumsdk.network.model.AdLoadNotificationRequestBody
import com.chartboost.heliumsdk.network.model.AuctionWinnerRequestBody
import com.chartboost.heliumsdk.network.model.BannerSizeBody
import com.chartboost.heliumsdk.network.model.BidRequestBody
import com.chartboost.heliumsdk.network.model.ChartboostMediationHeaderMap
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult
import com.chartboost.heliumsdk.network.model.ImpressionRequestBody
import com.chartboost.heliumsdk.network.model.MetricsRequestBody
import com.chartboost.heliumsdk.network.model.SimpleTrackingRequestBody
import com.chartboost.heliumsdk.utils.LogController
import com.chartboost.heliumsdk.utils.MacroHelper
import com.chartboost.heliumsdk.utils.heliumJson
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import java.net.HttpURLConnection
import java.net.UnknownHostException

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The mediation SDK's networking: its HTTP client and Retrofit API, and the server calls made through
 * them. The server's base URL is the setting [BASE_URL_PROPERTY] (a system property), read once at the
 * first call; without it the calls go to the placeholder host.
 */
internal object ChartboostMediationNetworking {
    /**
     * Read only once, when retrofitInstance is first built. Changing the system property after the
     * first call has no effect for the life of the process.
     */
    const val BASE_URL_PROPERTY = "chartboost.mediation.baseUrl"

    /** How a rewarded callback is sent. */
    enum class Method { GET, POST }

    /**
     * The one client for every call made through api, so all requests share its connection pool
     * and settings.
     */
    val client: OkHttpClient = OkHttpClient()

    /**
     * Turns request bodies such as BidRequestBody, AuctionWinnerRequestBody and JsonElement into
     * JSON through heliumJson, sent as application/json.
     */
    val jsonConverter: Converter.Factory = heliumJson.asConverterFactory("application/json".toMediaType())

    /**
     * The first access builds retrofitInstance, which is when BASE_URL_PROPERTY is read. Later
     * accesses reuse the same proxy.
     */
    val api: ChartboostMediationApi by lazy { retrofitInstance.create(ChartboostMediationApi::class.java) }

    /** Asks the server's auction for bids on an ad load. */
    suspend fun makeBidRequest(rateLimitHeaderValue: String, adLoadParams: AdLoadParams, bidRequestBody: BidRequestBody) =
        chartboostMediationNetworkingMakeBidRequestSafeApiCall(rateLimitHeaderValue, adLoadParams, bidRequestBody)

    /** Tells the server which bid of an auction won. */
    suspend fun logAuctionWinner(bids: Bids, loadId: String) =
        chartboostMediationNetworkingLogAuctionWinnerSafeApiCall(bids, loadId)

    /** Sends the publisher's server-side rewarded callback. */
    suspend fun makeRewardedCallbackRequest(rewardedCallbackData: RewardedCallbackData, url: String, macroHelper: MacroHelper) =
        chartboostMediationNetworkingMakeRewardedCallbackRequestSafeApiCall(rewardedCallbackData, url, macroHelper)

    /**
     * Retrofit instance using the shared client with scalar and JSON converters.
     */
    private val retrofitInstance: Retrofit by lazy {
        // Converter order matters: Retrofit uses the first factory that can handle a type. Because
        // scalars comes first, the String answers are read as plain text, and only the model
        // bodies fall through to the JSON converter.
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://adsdk.example"))
            .client(ChartboostMediationNetworking.client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(ChartboostMediationNetworking.jsonConverter)
            .build()
    }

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
        // @Url takes the endpoint as given instead of a fixed path. The headers carry the
        // rate-limit status and the load id of this ad load.
        val response = ChartboostMediationNetworking.api.makeBidRequest(
            endpoint = Endpoints.Rtb.AUCTIONS.endpoint,
            headers = ChartboostMediationHeaderMap.ChartboostBidRequestMediationHeaderMap(
                rateLimit = rateLimitHeaderValue,
                loadId = adLoadParams.loadId
            ),
            body = bidRequestBody
        )

        // Computed for every answer but read only in the non-2xx branch below.
        val networkError = NetworkErrorTransformer.transform(response)

        // isSuccessful covers every 2xx code. Anything else goes to the Failure branch with the
        // server's own code.
        if (response.isSuccessful) {
            // The inner try keeps decoding errors apart from transport errors, which the outer
            // catch handles.
            try {
                // The body is decoded only when the code is exactly 200. For example, a 204 gives
                // Success with a null value. A 200 with a null body is decoded as "".
                ChartboostMediationNetworkingResult.Success(
                    response.code(),
                    response.headers(),
                    if (response.code() == HttpURLConnection.HTTP_OK) heliumJson.decodeFromString(serializer<BidsResponse>(), response.body() ?: "") else null
                )
            } catch (serializationException: SerializationException) {
                // Code -1 marks a body that arrived but could not be parsed. The response headers
                // are still passed on.
                ChartboostMediationNetworkingResult.JsonParsingFailure(
                    -1,
                    response.headers(),
                    ChartboostMediationError.CM_INTERNAL_ERROR,
                    serializationException
                )
            } catch (throwable: Throwable) {
                // Any other error while decoding becomes an internal-error Failure, again with
                // code -1 and the response headers.
                ChartboostMediationNetworkingResult.Failure(
                    code = -1,
                    headers = response.headers(),
                    error = ChartboostMediationError.CM_INTERNAL_ERROR,
                    throwable = throwable
                )
            }
        } else {
            // A non-2xx answer keeps its real HTTP code. The error comes from
            // NetworkErrorTransformer and falls back to CM_INTERNAL_ERROR when that gives null.
            ChartboostMediationNetworkingResult.Failure(
                code = response.code(),
                headers = response.headers(),
                error = networkError?.chartboostMediationError
                    ?: ChartboostMediationError.CM_INTERNAL_ERROR
            )
        }
    } catch (throwable: Throwable) {
        // Reached when the call itself throws, before any response exists, so the Failure below
        // has no headers and code -1.
        LogController.e("Error making network request: ${throwable.message}")
        // An UnknownHostException is reported as CM_NO_CONNECTIVITY, and every other throwable as
        // CM_UNKNOWN_ERROR.
        ChartboostMediationNetworkingResult.Failure(
            code = -1,
            headers = null,
            error = if (throwable is UnknownHostException) ChartboostMediationError.CM_NO_CONNECTIVITY else ChartboostMediationError.CM_UNKNOWN_ERROR,
            throwable = throwable
        )
    }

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
        // Reports the winning bids of the auction for this load id. The body only wraps the bids,
        // and the headers carry the load id alone.
        val response = ChartboostMediationNetworking.api.logAuctionWinner(
            endpoint = Endpoints.Sdk.Event.WINNER.endpoint,
            headers = ChartboostMediationHeaderMap.ChartboostMediationAdLifecycleHeaderMap(
                loadId
            ),
            body = AuctionWinnerRequestBody(
                bids = bids
            )
        )

        // Used only if the winner report is answered with a non-2xx code.
        val networkError = NetworkErrorTransformer.transform(response)

        if (response.isSuccessful) {
            try {
                // The result type is Unit, but a 200 body is still parsed. A body that does not
                // decode as Unit becomes a JsonParsingFailure.
                ChartboostMediationNetworkingResult.Success(
                    response.code(),
                    response.headers(),
                    if (response.code() == HttpURLConnection.HTTP_OK) heliumJson.decodeFromString(serializer<Unit>(), response.body() ?: "") else null
                )
            } catch (serializationException: SerializationException) {
                ChartboostMediationNetworkingResult.JsonParsingFailure(
                    -1,
                    response.headers(),
                    ChartboostMediationError.CM_INTERNAL_ERROR,
                    serializationException
                )
            } catch (throwable: Throwable) {
                ChartboostMediationNetworkingResult.Failure(
                    code = -1,
                    headers = response.headers(),
                    error = ChartboostMediationError.CM_INTERNAL_ERROR,
                    throwable = throwable
                )
            }
        } else {
            ChartboostMediationNetworkingResult.Failure(
                code = response.code(),
                headers = response.headers(),
                error = networkError?.chartboostMediationError
                    ?: ChartboostMediationError.CM_INTERNAL_ERROR
            )
        }
    } catch (throwable: Throwable) {
        LogController.e("Error making network request: ${throwable.message}")
        ChartboostMediationNetworkingResult.Failure(
            code = -1,
            headers = null,
            error = if (throwable is UnknownHostException) ChartboostMediationError.CM_NO_CONNECTIVITY else ChartboostMediationError.CM_UNKNOWN_ERROR,
            throwable = throwable
        )
    }

    /**
     * Makes the rewarded callback request as a POST with the macro-replaced JSON body, or as a GET
     * for any other method, safe from unexpected exceptions.
     */
    private suspend fun chartboostMediationNetworkingMakeRewardedCallbackRequestSafeApiCall(
        rewardedCallbackData: RewardedCallbackData,
        url: String,
        macroHelper: MacroHelper
    ): ChartboostMediationNetworkingResult<Unit> = try {
        // Only Method.POST sends a body. Every other method, which is GET, goes to the GET request
        // with no body.
        val response = if (rewardedCallbackData.method == ChartboostMediationNetworking.Method.POST) {
            // Macros in the stored body are replaced before parsing. If the replaced text is not
            // valid JSON, parseToJsonElement throws here, before any request is sent. That lands
            // in the outer catch as a Failure with code -1.
            ChartboostMediationNetworking.api.makeRewardedCallbackPostRequest(
                url = url,
                body = heliumJson.parseToJsonElement(macroHelper.replaceMacros(rewardedCallbackData.body, false))
            )
        } else {
            // The callback URL is used as given, with no body and no extra headers.
            ChartboostMediationNetworking.api.makeRewardedCallbackGetRequest(
                url = url
            )
        }

        // As in the other wrappers, this only matters when the callback answer is not 2xx.
        val networkError = NetworkErrorTransformer.transform(response)

        if (response.isSuccessful) {
            try {
                // Same sorting of 2xx answers as the other calls: only a 200 is parsed, and it is
                // parsed against Unit.
                ChartboostMediationNetworkingResult.Success(
                    response.code(),
                    response.headers(),
                    if (response.code() == HttpURLConnection.HTTP_OK) heliumJson.decodeFromString(
                        serializer<Unit>(),
                        response.body() ?: ""
                    ) else null
                )
            } catch (serializationException: SerializationException) {
                ChartboostMediationNetworkingResult.JsonParsingFailure(
                    -1,
                    response.headers(),
                    ChartboostMediationError.CM_INTERNAL_ERROR,
                    serializationException
                )
            } catch (throwable: Throwable) {
                ChartboostMediationNetworkingResult.Failure(
                    code = -1,
                    headers = response.headers(),
                    error = ChartboostMediationError.CM_INTERNAL_ERROR,
                    throwable = throwable
                )
            }
        } else {
            ChartboostMediationNetworkingResult.Failure(
                code = response.code(),
                headers = response.headers(),
                error = networkError?.chartboostMediationError
                    ?: ChartboostMediationError.CM_INTERNAL_ERROR
            )
        }
    } catch (throwable: Throwable) {
        // Covers errors from the macro step, the JSON parse and the request alike.
        LogController.e("Error making network request: ${throwable.message}")
        ChartboostMediationNetworkingResult.Failure(
            code = -1,
            headers = null,
            error = if (throwable is UnknownHostException) ChartboostMediationError.CM_NO_CONNECTIVITY else ChartboostMediationError.CM_UNKNOWN_ERROR,
            throwable = throwable
        )
    }

}

/** The mediation server's API; every answer is read as text and decoded by the caller. */
internal interface ChartboostMediationApi {
    @POST
    suspend fun makeBidRequest(@Url endpoint: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards String>, @Body body: BidRequestBody): Response<String>

    @POST
    suspend fun logAuctionWinner(@Url endpoint: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards String>, @Body body: AuctionWinnerRequestBody): Response<String>

    /**
     * The body is already a JsonElement, so the publisher's callback JSON is sent as parsed, not
     * re-shaped by a model class.
     */
    @POST
    suspend fun makeRewardedCallbackPostRequest(@Url url: String, @Body body: JsonElement): Response<String>

    /**
     * No body or headers are sent. Everything the callback needs must already be in the URL.
     */
    @GET
    suspend fun makeRewardedCallbackGetRequest(@Url url: String): Response<String>

    /**
     * Uses the same pattern as the other calls: endpoint, header map and a JSON-encoded model
     * body.
     */
    @POST
    suspend fun trackAdLoad(@Url endpoint: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards String>, @Body body: AdLoadNotificationRequestBody): Response<String>

    @POST
    suspend fun trackAdaptiveBannerSize(@Url endpoint: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards String>, @Body body: BannerSizeBody): Response<String>

    @POST
    suspend fun trackChartboostImpression(@Url endpoint: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards String>, @Body body: ImpressionRequestBody): Response<String>

    @POST
    suspend fun trackClick(@Url endpoint: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards String>, @Body body: SimpleTrackingRequestBody): Response<String>

    @POST
    suspend fun trackEvent(@Url endpoint: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards String>, @Body body: MetricsRequestBody): Response<String>
}
