/*
 * Loads an AppOpenAd through the ads library under Robolectric, wraps it in AppOpenAdWrapper and
 * shows it twice. It then checks the callback sequence and the revenue event logged under the
 * Analytics tag. A second test checks that InterstitialAdFactory builds a separate ad on each call
 * while keeping the placement id.
 */
package com.chartboost.heliumsdk.impl

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.appopen.AppOpenAd
import com.kk.adpack.config.AdUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FullScreenAdsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    @Test
    fun appOpenAdShowsReportsItsRevenueAndCloses() {
        var loaded: AppOpenAd? = null
        AppOpenAd.load(activity, "app-open-unit", object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                loaded = ad
            }
        })
        // Idling the main looper delivers the load callback; without it, loaded stays null and the
        // !! below throws.
        shadowOf(Looper.getMainLooper()).idle()
        val wrapper = AppOpenAdWrapper(loaded!!, "splash", AdUnit())
        wrapper.setOid("splash_retry")

        val seen = mutableListOf<String>()
        val callback = object : FullScreenAdCallback {
            override fun onAdShowed() { seen += "showed" }
            override fun onAdClosed() { seen += "closed" }
            override fun onAdFailedToShow(message: String) { seen += "failed: $message" }
        }
        wrapper.show(activity, callback)
        // The first show's callbacks run on the looper, so "showed" and "closed" are recorded
        // before the second show.
        shadowOf(Looper.getMainLooper()).idle()
        // Showing the same wrapper again reports the library's already-shown failure instead of
        // showing.
        wrapper.show(activity, callback)

        assertEquals(listOf("showed", "closed", "failed: The ad has already been shown"), seen)
        // The paid event is reported under the oid set last, with the ad unit and its value
        val revenue = ShadowLog.getLogsForTag("Analytics").single { it.msg.startsWith("ad_revenue") }.msg
        // The whole message is compared, so any change in the keys, their order or how the value
        // is formatted fails this test.
        assertEquals("ad_revenue {ad_format=AppOpenAd, ad_unit_id=app-open-unit, currency=USD, " +
            "network=com.google.android.gms.ads.appopen.AppOpenAd, oid=splash_retry, precision=1, value=0.001} 2", revenue)
    }

    @Test
    fun interstitialIsMadeForItsPlacement() {
        val factory = InterstitialAdFactory()
        val ad = factory.createInterstitialAd(activity, "home_interstitial")

        assertEquals("home_interstitial", ad.placementId)
        // assertNotSame proves a new ad is built per call rather than reused for the same
        // placement id.
        assertNotSame(ad, factory.createInterstitialAd(activity, "home_interstitial"))
    }
}
