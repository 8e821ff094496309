/*
 * Sends ChartboostMediationNetworking's real HTTP calls to the shared local mediation server. It
 * checks both the returned results and what the server received. Line items seeded per placement
 * decide the bid response, and received requests are matched by load id or path. Results come back
 * as Success, carrying the HTTP code and parsed body, or as Failure, carrying a code and a mapped
 * error. The tests cover an auction with bids, no fill, a refused winner, an unreachable host and
 * a callback body that is not JSON.
 */
package com.chartboost.heliumsdk.network

import com.chartboost.heliumsdk.domain.AdLoadParams
import com.chartboost.heliumsdk.domain.Bid
import com.chartboost.heliumsdk.domain.Bids
import com.chartboost.heliumsdk.domain.BidsResponse
import com.chartboost.heliumsdk.domain.ChartboostMediationError
import com.chartboost.heliumsdk.domain.RewardedCallbackData
import com.chartboost.heliumsdk.network.model.BannerSizeBody
import com.chartboost.heliumsdk.network.model.BidRequestBody
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult.Failure
import com.chartboost.heliumsdk.network.model.ChartboostMediationNetworkingResult.Success
import com.chartboost.heliumsdk.network.model.MetricsRequestBody
import server.MediationServer.LineItem
import com.chartboost.heliumsdk.utils.MacroHelper
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChartboostMediationNetworkingTest {
    /**
     * One server serves the whole run, so each test keys its checks to its own placement, load id
     * or path.
     */
    private val server = LocalMediationServer.server

    @Test
    fun bidRequestGetsTheAuctionAndItsWinnerIsLogged() = runBlocking {
        // Two line items for the placement, priced 1.5 and 2.5.
        server.addLineItems("home_interstitial", LineItem("li-1", "meta", "fb-1", 1.5), LineItem("li-2", "admob", "gma-1", 2.5))
        val result = ChartboostMediationNetworking.makeBidRequest("0", AdLoadParams("load-1"), BidRequestBody("home_interstitial", "interstitial"))

        val bids = ((result as Success<BidsResponse>).body)!!
        assertEquals(200, result.httpCode)
        // Bids come back highest price first: the 2.5 line item comes before the 1.5 one.
        assertEquals(listOf("admob", "meta"), bids.bids.map { it.partnerId })

        // Only the top bid is sent as the winner, under the auction id from the bid response.
        val winner = ChartboostMediationNetworking.logAuctionWinner(Bids(bids.auctionId, bids.bids.take(1)), "load-1")
        assertEquals(200, (winner as Success).httpCode)
        // The server records the winning auction id, which shows the post arrived.
        assertTrue(bids.auctionId in server.winners)
    }

    @Test
    fun noLineItemIsNoFillAndRefusalsBecomeFailures() = runBlocking {
        val noFill = ChartboostMediationNetworking.makeBidRequest("0", AdLoadParams("load-2"), BidRequestBody("nothing_here", "banner"))
        // A placement with no line items gets 204 and no body; this is still a Success, with a
        // null body, not a Failure.
        assertEquals(204, (noFill as Success).httpCode)
        assertNull(noFill.body)

        // The server refuses a winner of an auction it never held; no mapped error, so the internal one
        val refused = ChartboostMediationNetworking.logAuctionWinner(Bids("no-such-auction", listOf(Bid("meta", "fb-1", 1.0))), "load-2")
        assertEquals(400, (refused as Failure).code)
        assertEquals(ChartboostMediationError.CM_INTERNAL_ERROR, refused.error)
    }

    @Test
    fun rewardedCallbackIsPostedWithItsMacrosOrGot() = runBlocking {
        // Templates mark macros as %%NAME%%. USER_ID contains a space, and the body check shows it
        // is inserted exactly as given.
        val macros = MacroHelper(mapOf("USER_ID" to "u 1", "REWARD" to "5"))
        val post = RewardedCallbackData(ChartboostMediationNetworking.Method.POST, """{"user":"%%USER_ID%%","amount":%%REWARD%%}""")
        // server.url must end in a slash, since the path is appended without one and arrives as
        // /reward/post.
        assertTrue(ChartboostMediationNetworking.makeRewardedCallbackRequest(post, server.url + "reward/post", macros) is Success)
        val get = RewardedCallbackData(ChartboostMediationNetworking.Method.GET, "")
        // The GET sends no body; the query already in the URL reaches the server unchanged.
        assertTrue(ChartboostMediationNetworking.makeRewardedCallbackRequest(get, server.url + "reward/get?user=u1", macros) is Success)

        assertEquals("""{"user":"u 1","amount":5}""", server.received.single { it.path == "/reward/post" }.body)
        assertEquals("user=u1", server.received.single { it.path == "/reward/get" }.query)
    }

    @Test
    fun unreachableOrMalformedCallbacksFailWithoutAnswer() = runBlocking {
        // Binding port 0 picks a free port, and closing it at once leaves a port with nothing
        // listening.
        val closedPort = ServerSocket(0).use { it.localPort }
        val get = RewardedCallbackData(ChartboostMediationNetworking.Method.GET, "")
        val unreachable = ChartboostMediationNetworking.makeRewardedCallbackRequest(get, "http://127.0.0.1:$closedPort/reward", MacroHelper(emptyMap()))
        // A connection failure has no HTTP answer, so the result has code -1, no headers and the
        // unknown error.
        assertEquals(-1, (unreachable as Failure).code)
        assertNull(unreachable.headers)
        assertEquals(ChartboostMediationError.CM_UNKNOWN_ERROR, unreachable.error)

        // The body is not JSON once its macros are filled, so nothing is sent
        val post = RewardedCallbackData(ChartboostMediationNetworking.Method.POST, "{amount: %%REWARD%%")
        // Once filled, the template reads {amount: 5, with an unquoted key and no closing brace.
        val malformed = ChartboostMediationNetworking.makeRewardedCallbackRequest(post, server.url + "reward/bad", MacroHelper(mapOf("REWARD" to "5")))
        assertEquals(ChartboostMediationError.CM_UNKNOWN_ERROR, (malformed as Failure).error)
        assertTrue(server.received.none { it.path == "/reward/bad" })
    }

    @Test
    fun trackCallsSendTheirEventsWithTheLoadId() = runBlocking {
        // Five tracking helpers, all given load id "load-3"; each must answer 204.
        val results = listOf(
            trackEventSafeApiCall(Endpoints.Sdk.Event.SHOW, "load-3", MetricsRequestBody("a-3", "meta", "interstitial", true, null, null, null)),
            trackClickSafeApiCall("a-3", "load-3"),
            trackChartboostImpressionSafeApiCall("a-3", "load-3"),
            trackAdLoad("home_banner", "banner", "load-3", "success"),
            trackAdaptiveBannerSize("load-3", BannerSizeBody(320, 50)),
        )
        assertTrue(results.all { it is Success && it.httpCode == 204 })

        val sent = server.received.filter { it.loadId == "load-3" }
        // The paths arrive in call order because each call is awaited in turn while listOf builds
        // its arguments.
        assertEquals(listOf("show", "click", "helium_impression", "adload", "banner_size"), sent.map { it.path.substringAfterLast('/') })
        // The impression post carries only the auction id.
        assertEquals("""{"auction_id":"a-3"}""", sent[2].body)
        // The adaptive banner size post sends width and height as JSON numbers.
        assertEquals("""{"width":320,"height":50}""", sent[4].body)
    }
}
