package com.chartboost.heliumsdk.controllers

import android.content.Context
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException
import com.chartboost.heliumsdk.domain.ChartboostMediationError
import com.chartboost.heliumsdk.domain.Metrics
import com.chartboost.heliumsdk.domain.PartnerAd
import com.chartboost.heliumsdk.domain.PartnerAdListener
import com.chartboost.heliumsdk.domain.PartnerAdapter
import com.chartboost.heliumsdk.network.Endpoints
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Stand-in for the mediation SDK's partner controller (the SDK is not served here; no ad service is
 * rebuilt): the partner adapters by partner id, their load timeout, the bookkeeping of a load, and the
 * show and invalidate routes, which run on the main thread under the controllers' exception handlers.
 */
class PartnerController(val adapters: Map<String, PartnerAdapter>, private val loadTimeoutMs: Long = 30_000L) {
    class PartnerShowResult(val partnerAd: PartnerAd, val metrics: Set<Metrics>)

    fun getLoadTimeoutMs(format: String): Long = loadTimeoutMs

    fun createPartnerAdListener(listener: PartnerAdListener?, auctionId: String): PartnerAdListener =
        listener ?: object : PartnerAdListener {}

    fun handleLoadResult(result: Result<PartnerAd>, metrics: Metrics) {
        metrics.end = System.currentTimeMillis()
        metrics.success = result.isSuccess
        result.exceptionOrNull()?.let {
            metrics.chartboostMediationError = (it as? ChartboostMediationAdException)?.chartboostMediationError
                ?: ChartboostMediationError.CM_LOAD_FAILURE_EXCEPTION
            metrics.chartboostMediationErrorMessage = it.message
        }
    }

    /** Shows a loaded ad through its partner; a throw becomes a failed show result. */
    suspend fun show(context: Context, partnerAd: PartnerAd, auctionId: String?): PartnerShowResult {
        val showResult = Ref.ObjectRef<PartnerShowResult>()
        CoroutineScope(Dispatchers.Main).launch(ShowExceptionHandler(CoroutineExceptionHandler, partnerAd, auctionId, showResult)) {
            val metrics = Metrics(partnerAd.request.partnerId, Endpoints.Sdk.Event.SHOW)
            metrics.auctionId = auctionId
            metrics.start = System.currentTimeMillis()
            adapters.getValue(partnerAd.request.partnerId).show(context, partnerAd).getOrThrow()
            metrics.end = System.currentTimeMillis()
            metrics.success = true
            showResult.element = PartnerShowResult(partnerAd, setOf(metrics))
        }.join()
        return showResult.element
    }

    /** Invalidates an ad with its partner; a throw is only logged. */
    fun invalidate(partnerAd: PartnerAd) {
        val adapter = adapters[partnerAd.request.partnerId] ?: return
        CoroutineScope(Dispatchers.Main).launch(InvalidateExceptionHandler(CoroutineExceptionHandler, partnerAd)) {
            invalidatePartnerAd(adapter, partnerAd)
        }
    }
}
