package com.chartboost.heliumsdk.controllers

import com.chartboost.heliumsdk.domain.PartnerAd
import com.chartboost.heliumsdk.utils.LogController
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * An exception handler which catches any exceptions that occur during a partner ad invalidation.
 */
class InvalidateExceptionHandler(key: CoroutineExceptionHandler.Key, private val partnerAd: PartnerAd) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Handles ad invalidate exceptions.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only logs the failure; it posts no metrics and leaves no result for the caller.
        LogController.e("Invalidation failed for ${partnerAd.request.partnerId} and Chartboost Mediationplacement ${partnerAd.request.chartboostPlacement}. Error: ${exception.message}.")
    }
}
