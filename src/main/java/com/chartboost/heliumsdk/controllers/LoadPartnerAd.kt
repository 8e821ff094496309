/*
 * Loads one partner ad under a format-specific time limit and hands the outcome back through the
 * caller's `internalAdResult` holder rather than a return value. The partner id picks the adapter
 * from `adapters`, and a missing adapter stops the load early with a failure. Otherwise a
 * `Metrics` record is added to the caller's shared `loadMetricsSet`, and `adapter.load` runs on
 * the main dispatcher. Its result, or a thrown exception, is recorded into both the record and the
 * holder. If the time limit expires first, a timeout failure metric is posted and a timeout
 * failure is stored instead.
 */
package com.chartboost.heliumsdk.controllers

import android.content.Context
import android.util.Size
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException
import com.chartboost.heliumsdk.domain.ChartboostMediationError
import com.chartboost.heliumsdk.domain.Metrics
import com.chartboost.heliumsdk.domain.MetricsManager
import com.chartboost.heliumsdk.domain.PartnerAd
import com.chartboost.heliumsdk.domain.PartnerAdLoadRequest
import kotlinx.coroutines.Dispatchers
import com.chartboost.heliumsdk.network.Endpoints
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Loads a specified ad from a given partner.
 */
internal suspend fun PartnerController.loadPartnerAd(
    request: PartnerAdLoadRequest,
    loadMetricsSet: MutableSet<Metrics>,
    auctionId: String,
    lineItemIdentifier: String?,
    isMediation: Boolean,
    placementType: String,
    context: Context,
    internalAdResult: Ref.ObjectRef<Result<PartnerAd>?>
) {
    // `withTimeoutOrNull` yields null only when this limit expires, because every other path
    // through the block ends in a non-null value.
    val timeout = getLoadTimeoutMs(request.format)
    // Perform stops and returns null if it times out. Otherwise, returns the result of the lambda.
    withTimeoutOrNull(timeout) {
        // A lookup miss is handled inside the block, so it does not count as a timeout.
        val adapter = adapters[request.partnerId]
            ?: run {
                val error = ChartboostMediationError.CM_LOAD_FAILURE_ADAPTER_NOT_FOUND
                MetricsManager.postMetricsDataForFailedEvent(
                    request.partnerId, Endpoints.Sdk.Event.LOAD, auctionId, error, error.message,
                    placementType,
                    request.size?.let { originalRequestSize -> if (placementType == "adaptive_banner") originalRequestSize else null },
                    request.identifier
                )
                internalAdResult.element = Result.failure(ChartboostMediationAdException(error))
                // This returns Unit, which is non-null, so the timeout branch below is skipped
                // after an adapter-not-found failure.
                return@withTimeoutOrNull
            }

        // The record goes into the shared set before loading starts, so the caller holds it even
        // if the load later fails or throws.
        val metrics = Metrics(adapter.partnerId, Endpoints.Sdk.Event.LOAD).apply {
            loadMetricsSet.add(this@apply)
            this@apply.auctionId = auctionId
            this@apply.lineItemId = lineItemIdentifier
            this@apply.networkType = Metrics.NetworkType.getType(isMediation)
            this@apply.partnerPlacement = request.partnerPlacement
            this@apply.placementType = placementType
            // Size is recorded only for "adaptive_banner"; for example, a "banner" placement with
            // a size leaves `size` unset.
            request.size?.let { originalRequestSize ->
                if (placementType == "adaptive_banner") this@apply.size = Size(originalRequestSize.width, originalRequestSize.height)
            }
        }

        // Taken before switching to the main dispatcher, so `duration` also covers the wait for
        // that dispatch, while `metrics.start` marks when the load itself began.
        val startTime = System.currentTimeMillis()

        withContext(Dispatchers.Main) {
            metrics.start = System.currentTimeMillis()
            try {
                // Initiate ad loading in the adapter with a listener for ad events
                val result: Result<PartnerAd> = adapter.load(context, request, createPartnerAdListener(request.adInteractionListener, auctionId))
                handleLoadResult(result, metrics)
                internalAdResult.element = result
            } catch (exception: Exception) {
                metrics.apply {
                    this@apply.end = System.currentTimeMillis()
                    this@apply.success = false
                    // The metric keeps a `ChartboostMediationAdException`'s own error code, but
                    // the result stored below always uses `CM_LOAD_FAILURE_EXCEPTION`.
                    this@apply.chartboostMediationError = (exception as? ChartboostMediationAdException)?.chartboostMediationError ?: ChartboostMediationError.CM_LOAD_FAILURE_EXCEPTION
                    this@apply.chartboostMediationErrorMessage = exception.message
                }

                internalAdResult.element = Result.failure(ChartboostMediationAdException(ChartboostMediationError.CM_LOAD_FAILURE_EXCEPTION))
            }
        }
        (System.currentTimeMillis() - startTime).also { metrics.duration = it }
    } ?: run {
        // Reached only on timeout, and any result already placed in the holder is overwritten with
        // the timeout failure.
        val error = ChartboostMediationError.CM_LOAD_FAILURE_TIMEOUT
        MetricsManager.postMetricsDataForFailedEvent(
            request.partnerId, Endpoints.Sdk.Event.LOAD, auctionId, error, error.message,
            placementType,
            request.size?.let { originalRequestSize -> if (placementType == "adaptive_banner") originalRequestSize else null },
            request.identifier
        )
        internalAdResult.element = Result.failure(ChartboostMediationAdException(error))
    }
}
