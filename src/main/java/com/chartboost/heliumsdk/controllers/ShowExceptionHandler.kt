/*
 * Acts as a coroutine exception handler for a partner ad show, turning an uncaught exception into
 * a reported failure. It posts a failed SHOW metric, then replaces the shared show-result holder
 * with a failure result for the same ad. Whoever reads `internalAdShowResult` afterwards sees that
 * failure instead of a success.
 */
package com.chartboost.heliumsdk.controllers

import com.chartboost.heliumsdk.domain.ChartboostMediationError
import com.chartboost.heliumsdk.domain.Metrics
import com.chartboost.heliumsdk.domain.MetricsManager
import com.chartboost.heliumsdk.domain.PartnerAd
import com.chartboost.heliumsdk.network.Endpoints
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * An exception handler which catches any exceptions that occur during a partner ad show.
 */
class ShowExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val partnerAd: PartnerAd,
    private val auctionIdentifier: String?,
    private val internalAdShowResult: Ref.ObjectRef<PartnerController.PartnerShowResult>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Handles ad show exceptions.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // When the exception has no message, the error's default message is posted in its place,
        // and the same rule applies to the stored record below.
        MetricsManager.postMetricsDataForFailedEvent(
            partnerAd.request.partnerId,
            Endpoints.Sdk.Event.SHOW,
            auctionIdentifier,
            ChartboostMediationError.CM_SHOW_FAILURE_EXCEPTION,
            exception.message ?: ChartboostMediationError.CM_SHOW_FAILURE_EXCEPTION.message,
        )

        // This overwrites any value already in the holder with exactly one failed SHOW record
        // carrying the auction id, which may be null.
        internalAdShowResult.element = PartnerController.PartnerShowResult(
            partnerAd,
            setOf(
                Metrics(partnerAd.request.partnerId, Endpoints.Sdk.Event.SHOW).apply {
                    success = false
                    auctionId = auctionIdentifier
                    chartboostMediationError = ChartboostMediationError.CM_SHOW_FAILURE_EXCEPTION
                    chartboostMediationErrorMessage = exception.message ?: ChartboostMediationError.CM_SHOW_FAILURE_EXCEPTION.message
                },
            ),
        )
    }
}
