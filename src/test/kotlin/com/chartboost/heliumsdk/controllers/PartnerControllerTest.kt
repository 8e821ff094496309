/*
 * Exercises PartnerController against a scripted PartnerAdapter. Each test builds a controller
 * from a map of partner id to adapter. It then drives loadPartnerAd, or show and invalidate, on
 * the main dispatcher and lets Robolectric's paused main looper run until the coroutine completes.
 * Load outcomes are read back from the Ref the controller fills and from the Metrics set it
 * appends to. Failed loads are also looked up on the shared local mediation server, matched by the
 * request's load id.
 */
package com.chartboost.heliumsdk.controllers

import android.content.Context
import android.os.Looper
import android.util.Size
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException
import com.chartboost.heliumsdk.domain.ChartboostMediationError
import com.chartboost.heliumsdk.domain.Metrics
import com.chartboost.heliumsdk.domain.PartnerAd
import com.chartboost.heliumsdk.domain.PartnerAdListener
import com.chartboost.heliumsdk.domain.PartnerAdLoadRequest
import com.chartboost.heliumsdk.domain.PartnerAdapter
import com.chartboost.heliumsdk.network.LocalMediationServer
import java.time.Duration
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PartnerControllerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The same started server object is used by every test class that reads
     * LocalMediationServer.server, so checks on its received requests filter by load id.
     */
    private val server = LocalMediationServer.server

    /** A partner's adapter as its library hands it in: loads after loadMs, or throws what it is given. */
    private class TestAdapter(private val loadMs: Long = 0, private val failure: Exception? = null) : PartnerAdapter {
        /**
         * Equal to the key the tests register the adapter under and to the request's partner id,
         * so the controller's lookup finds this adapter.
         */
        override val partnerId = "meta"
        /**
         * Filled before any failure is thrown, so a test can see the call happened even when
         * invalidate throws.
         */
        val invalidated = mutableListOf<PartnerAd>()

        override suspend fun load(context: Context, request: PartnerAdLoadRequest, partnerAdListener: PartnerAdListener): Result<PartnerAd> {
            // delay suspends on the main dispatcher, so only the looper clock advanced in load()
            // lets it finish. With loadMs 5000 and a 1000 ms timeout, the timeout comes first.
            delay(loadMs)
            failure?.let { throw it }
            return Result.success(PartnerAd("ad", request))
        }

        override suspend fun show(context: Context, partnerAd: PartnerAd): Result<PartnerAd> = failure?.let { throw it } ?: Result.success(partnerAd)

        override suspend fun invalidate(partnerAd: PartnerAd): Result<PartnerAd> {
            invalidated += partnerAd
            return failure?.let { throw it } ?: Result.success(partnerAd)
        }
    }

    /**
     * "fb-1" comes back as the partner placement, Size(320, 50) becomes the metrics size, and
     * "load-9" is the load id the failure test filters the server's posts by.
     */
    private val request = PartnerAdLoadRequest("meta", "home_banner", "fb-1", "banner", Size(320, 50), "load-9")

    /** Runs loadPartnerAd on the main thread as the SDK does, letting the main looper's clock run. */
    private fun load(controller: PartnerController, metrics: MutableSet<Metrics> = mutableSetOf(), placementType: String = "banner"): Result<PartnerAd>? {
        // loadPartnerAd reports through this Ref rather than a return value; element starts as
        // null and stays null if the controller never sets it.
        val result = Ref.ObjectRef<Result<PartnerAd>?>()
        val job = CoroutineScope(Dispatchers.Main).launch {
            controller.loadPartnerAd(request, metrics, "auction-9", "li-9", false, placementType, context, result)
        }
        // Each pass moves the main looper's clock 100 ms and runs whatever became due, so delays
        // and timeouts elapse without real waiting.
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return result.element
    }

    /**
     * Throws, failing the test, when the load gave no result, succeeded, or failed with another
     * exception type.
     */
    private fun errorOf(result: Result<PartnerAd>?) = (result!!.exceptionOrNull() as ChartboostMediationAdException).chartboostMediationError

    @Test
    fun loadsThroughThePartnerAdapterWithItsMetrics() {
        val metrics = mutableSetOf<Metrics>()
        // Even with "adaptive_banner" as the placement type, the metrics keep the BIDDING network
        // type and the request's 320x50 size.
        val result = load(PartnerController(mapOf("meta" to TestAdapter())), metrics, "adaptive_banner")

        assertEquals("fb-1", result!!.getOrThrow().request.partnerPlacement)
        // single() also asserts that exactly one metrics entry was added for the one load.
        val loadMetrics = metrics.single()
        assertTrue(loadMetrics.success)
        assertEquals("auction-9", loadMetrics.auctionId)
        assertEquals(Metrics.NetworkType.BIDDING, loadMetrics.networkType)
        assertEquals(Size(320, 50), loadMetrics.size)
    }

    @Test
    fun loadFailuresAreMappedAsTheControllerMapsThem() {
        // An empty adapter map leaves no adapter for the request's partner id.
        assertEquals(ChartboostMediationError.CM_LOAD_FAILURE_ADAPTER_NOT_FOUND, errorOf(load(PartnerController(emptyMap()))))

        val metrics = mutableSetOf<Metrics>()
        val thrown = load(PartnerController(mapOf("meta" to TestAdapter(failure = IllegalStateException("no fill")))), metrics)
        assertEquals(ChartboostMediationError.CM_LOAD_FAILURE_EXCEPTION, errorOf(thrown))
        assertEquals("no fill", metrics.single().chartboostMediationErrorMessage)

        // The adapter needs 5000 ms but the controller allows 1000 ms. At 100 ms per looper pass,
        // the timeout is reached after about ten passes.
        val slow = PartnerController(mapOf("meta" to TestAdapter(loadMs = 5_000)), loadTimeoutMs = 1_000)
        assertEquals(ChartboostMediationError.CM_LOAD_FAILURE_TIMEOUT, errorOf(load(slow)))

        // The failed loads with no adapter and past the timeout are posted to the mediation server
        val deadline = System.currentTimeMillis() + 5_000
        // Posts reach the server asynchronously, so this polls every 20 ms, for up to five
        // seconds, until two entries with this load id exist.
        while (server.received.count { it.loadId == "load-9" } < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // Both lists are sorted, so arrival order does not matter. Each error code is cut out of
        // the raw JSON body text between "error_code":" and the next quote.
        assertEquals(listOf("CM_LOAD_FAILURE_ADAPTER_NOT_FOUND", "CM_LOAD_FAILURE_TIMEOUT").sorted(),
            server.received.filter { it.loadId == "load-9" }.map { it.body.substringAfter("\"error_code\":\"").substringBefore('"') }.sorted())
    }

    @Test
    fun showAndInvalidateFailuresAreCaughtByTheirHandlers() {
        val adapter = TestAdapter(failure = IllegalStateException("renderer gone"))
        val controller = PartnerController(mapOf("meta" to adapter))
        val partnerAd = PartnerAd("ad", request)

        var shown: PartnerController.PartnerShowResult? = null
        // The launched body only runs when the looper is idled below, so the invalidate call on
        // the next line is issued before show starts.
        val job = CoroutineScope(Dispatchers.Main).launch { shown = controller.show(context, partnerAd, "auction-9") }
        controller.invalidate(partnerAd)
        // No clock advance is needed here, because the adapter's show and invalidate do not delay.
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()

        val showMetrics = shown!!.metrics.single()
        assertFalse(showMetrics.success)
        assertEquals(ChartboostMediationError.CM_SHOW_FAILURE_EXCEPTION, showMetrics.chartboostMediationError)
        assertEquals("renderer gone", showMetrics.chartboostMediationErrorMessage)
        // The adapter recorded the ad even though its invalidate threw; the log check shows the
        // controller caught and logged that failure.
        assertEquals(listOf(partnerAd), adapter.invalidated)
        assertTrue(ShadowLog.getLogsForTag("ChartboostMediation").any { it.msg.startsWith("Invalidation failed for meta") })
    }
}
