/*
 * Sets up and tears down the state shared by the subclasses' tests and gives them view, wait and
 * clipboard helpers. Before each test it points the remote source at a new server, clears the
 * repository and sets billing unpaid. After each test it stops the server and resets billing.
 */
package com.quaberia.diy.ins

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import billing.PlayBillingStandIn
import com.chartboost.heliumsdk.impl.DiyInsRemoteSource
import com.chartboost.heliumsdk.impl.HighlightDiyInsRepository
import server.DiyInsContentServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** Each test runs against a fresh content-source stand-in with 20 avatars, unpaid, nothing unlocked; it leaves billing unpaid. */
abstract class DiyInsTestBase {
    protected lateinit var server: DiyInsContentServer

    @Before
    fun startServer() {
        server = DiyInsContentServer.start(0, 20)
        DiyInsRemoteSource.baseUrl = server.baseUrl()
        // The repository is reached without an instance, so its selections and unlocks would
        // otherwise carry over from one test to the next.
        HighlightDiyInsRepository.clear()
        PlayBillingStandIn.setSubscribedForTest(false)
    }

    @After
    fun stopServer() {
        server.stop()
        // Billing is reset here too, because a test may have set it paid.
        PlayBillingStandIn.setSubscribedForTest(false)
    }

    /** Runs the main looper until the condition holds (requests run on real threads). */
    protected fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Idling runs the work posted to the main thread by request threads, and the sleep
            // gives those threads time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        // After 10 seconds the condition is checked once more, and the test fails with this
        // message.
        assertTrue("condition not met in time", condition())
    }

    protected fun <T : android.view.View> android.app.Activity.view(id: Int): T = findViewById<T>(id)!!

    protected fun clipboardText(): String? {
        val clipboard = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return clipboard.primaryClip?.getItemAt(0)?.text?.toString()
    }
}
