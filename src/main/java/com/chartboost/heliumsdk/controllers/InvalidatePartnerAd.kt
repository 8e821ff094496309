package com.chartboost.heliumsdk.controllers

import com.chartboost.heliumsdk.domain.PartnerAd
import com.chartboost.heliumsdk.domain.PartnerAdapter

/**
 * Invalidate an ad with a partner.
 */
internal suspend fun invalidatePartnerAd(adapter: PartnerAdapter, partnerAd: PartnerAd) {
    // Suspends until the adapter finishes; any exception it throws reaches the caller.
    adapter.invalidate(partnerAd)
}
