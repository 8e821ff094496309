/*
 * Puts the oid, the ad's class name, the unit id, the network and the paid amount into a Bundle,
 * then logs it through Analytics at level 2.
 */
package com.chartboost.heliumsdk.impl

import androidx.core.os.bundleOf
import com.google.android.gms.ads.AdValue

/** Reports what a shown ad earned to the app's analytics, as the "ad_revenue" event. */
object AdRevenueReporter {
    fun reportPaidEvent(oid: String, adValue: AdValue, ad: Any, adUnitId: String, mediationAdapterClassName: String?) {
        // valueMicros is divided by one million, so 1_500_000 becomes 1.5; the network entry may
        // be null.
        val extra = bundleOf(
            "oid" to oid,
            "ad_format" to ad.javaClass.simpleName,
            "ad_unit_id" to adUnitId,
            "network" to mediationAdapterClassName,
            "value" to adValue.valueMicros / 1_000_000.0,
            "currency" to adValue.currencyCode,
            "precision" to adValue.precisionType,
        )
        Analytics.getInstance().logEvent("ad_revenue", extra, 2)
    }
}
