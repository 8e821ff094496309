/*
 * Calls load, and once also preloadTemplate, on objects built by adapter(), using campaigns whose
 * URLs are or are not passed to downloaded() first. It then idles the main looper so that posted
 * work completes. The listener turns its two callbacks into "ready N" and "failed N: message"
 * strings in one reports list shared by every adapter in a test. Each test compares that list, in
 * order, with the expected outcomes.
 */
package com.mbridge.msdk.reward.adapter

import android.os.Handler
import android.os.Looper
import com.mbridge.msdk.foundation.entity.CampaignEx
import com.mbridge.msdk.videocommon.a_2
import com.mbridge.msdk.videocommon.download.g
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardPreloadTest {
    /**
     * Collects the reports of every adapter in one test, in callback order.
     */
    private val reports = mutableListOf<String>()

    /**
     * Each call builds a new instance with the same ids, a Handler on the main looper, and a
     * listener that writes to reports.
     */
    private fun adapter() = c(RuntimeEnvironment.getApplication(), "unit-1", "req-1", Handler(Looper.getMainLooper()), object : c.LoadListener {
        // Success callback: records the number of campaigns.
        override fun a(campaigns: CopyOnWriteArrayList<CampaignEx>) { reports += "ready ${campaigns.size}" }
        // Failure callback: records the number of campaigns and the message.
        override fun a(campaigns: CopyOnWriteArrayList<CampaignEx>, message: String) { reports += "failed ${campaigns.size}: $message" }
    })

    private fun downloaded(vararg urls: String) = urls.forEach { g.a().a(a_2.a(it, "<html>$it</html>")) }

    private fun campaigns(vararg campaigns: CampaignEx) = CopyOnWriteArrayList(campaigns.toList())

    /**
     * The test reads reports only after this, so anything posted to the main looper has run by
     * then.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun templateComponentAndCachedPreloadsReportReady() {
        downloaded("res://video-1", "tpl://end-card", "cmpt://entry")
        // The campaign's template URL was passed to downloaded() above, so this load is expected
        // to report ready.
        adapter().load(campaigns(CampaignEx("n-1", null, "tpl://end-card", null)), false, 1, "key-1", "res://video-1")
        idle()
        // This campaign references a component URL instead of a template, and the second argument
        // is true.
        adapter().load(campaigns(CampaignEx("n-2", "cmpt://entry", null, null)), true, 1, "key-2", "res://video-1")
        idle()
        val cached = CampaignEx("n-3", null, "tpl://end-card", null)
        // The same instance loads and then preloads the same campaign; the expected list still
        // holds a single ready entry for it.
        adapter().apply { load(campaigns(cached), false, 2, "key-3", "res://video-1") }.preloadTemplate(cached, false, 2, "res://video-1")
        idle()

        // One report per adapter: the template load, the component load, the cached load
        assertEquals(listOf("ready 1", "ready 1", "ready 1"), reports)
    }

    @Test
    fun failedDownloadsAndPreloadsReportWhyUnlessIgnored() {
        downloaded("res://video-2")
        adapter().load(campaigns(CampaignEx("n-4", null, "tpl://missing", null)), false, 1, "key-4", "res://video-2")
        idle()
        adapter().load(campaigns(CampaignEx("n-5", null, "tpl://missing", listOf(1))), false, 1, "key-5", "res://video-2")
        idle()
        // The video URL was never passed to downloaded(), so the resource download itself fails.
        adapter().load(campaigns(CampaignEx("n-6", null, null, null)), false, 1, "key-6", "res://not-downloaded")
        idle()

        assertEquals(listOf(
            "failed 1: errorCode: 3301 errorMessage: temp preload failed: template not downloaded: tpl://missing",
            // rule 1 of the campaign lets its template fail: nothing is reported
            "failed 1: errorCode: 3201 errorMessage: campaign resource download failed",
        ), reports)
    }
}
