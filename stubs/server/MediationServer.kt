package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Stand-in for the ad mediation server (ad services are not rebuilt; this small one runs on this
 * machine, on a free loopback port). It holds the line items of each placement and auctions them for
 * bid requests, keeps each auction and checks the winner it is told of, records the tracking events
 * and the rewarded callbacks it is sent, and refuses requests without the session header or with a
 * malformed body (400) and unknown paths (404).
 */
class MediationServer {
    data class LineItem(val id: String, val partner: String, val partnerPlacement: String, val price: Double)

    /** A tracking event or rewarded callback as it came in. */
    data class Received(val method: String, val path: String, val query: String?, val loadId: String?, val body: String)

    private val lineItems = ConcurrentHashMap<String, List<LineItem>>()
    private val auctions = ConcurrentHashMap<String, JsonArray>()
    val winners: MutableList<String> = CopyOnWriteArrayList()
    val received: MutableList<Received> = CopyOnWriteArrayList()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    val url: String get() = "http://${server.address.hostString}:${server.address.port}/"

    fun addLineItems(placement: String, vararg items: LineItem) {
        lineItems.merge(placement, items.toList()) { old, new -> old + new }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().decodeToString()
        val (status, text) = try {
            route(exchange, body)
        } catch (e: IllegalArgumentException) {
            // Bodies that are not the JSON asked for (kotlinx.serialization throws these)
            400 to "malformed request: ${e.message}"
        }
        val bytes = text?.encodeToByteArray()
        if (bytes != null) exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
    }

    private fun route(exchange: HttpExchange, body: String): Pair<Int, String?> {
        val path = exchange.requestURI.path
        val loadId = exchange.requestHeaders.getFirst("X-Mediation-Load-ID")
        if (path.startsWith("/reward")) {
            if (exchange.requestMethod == "POST") Json.parseToJsonElement(body).jsonObject
            received += Received(exchange.requestMethod, path, exchange.requestURI.query, loadId, body)
            return 200 to "{}"
        }
        if (exchange.requestHeaders.getFirst("X-Helium-SessionID").isNullOrEmpty()) return 400 to "no session"
        return when {
            exchange.requestMethod != "POST" -> 405 to null
            path == "/v3/auctions" -> if (loadId.isNullOrEmpty()) 400 to "no load id" else auction(body)
            path == "/v1/event/winner" -> winner(body)
            path.startsWith("/v1/event/") && path.substringAfter("/v1/event/") in EVENTS -> {
                Json.parseToJsonElement(body).jsonObject
                received += Received("POST", path, null, loadId, body)
                204 to null
            }
            else -> 404 to null
        }
    }

    /** Bids of the placement's line items, the highest price first; no line item, no content. */
    private fun auction(body: String): Pair<Int, String?> {
        val placement = Json.parseToJsonElement(body).jsonObject.getValue("placement").jsonPrimitive.content
        val items = lineItems[placement].orEmpty().sortedByDescending { it.price }
        if (items.isEmpty()) return 204 to null
        val auctionId = UUID.randomUUID().toString()
        val bids = buildJsonArray {
            items.forEach {
                add(buildJsonObject {
                    put("partner", it.partner)
                    put("partner_placement", it.partnerPlacement)
                    put("price", it.price)
                    put("line_item_id", it.id)
                })
            }
        }
        auctions[auctionId] = bids
        return 200 to buildJsonObject { put("auction_id", auctionId); put("bids", bids) }.toString()
    }

    /** Takes the winner of an auction it held, when that winner bid in it. */
    private fun winner(body: String): Pair<Int, String?> {
        val bids = Json.parseToJsonElement(body).jsonObject.getValue("bids").jsonObject
        val auctionId = bids.getValue("auction_id").jsonPrimitive.content
        val winner = bids.getValue("bids").jsonArray.firstOrNull()
        val auction = auctions[auctionId] ?: return 400 to "unknown auction"
        if (winner == null || winner !in auction) return 400 to "not a bid of this auction"
        winners += auctionId
        return 200 to "{}"
    }

    private companion object {
        val EVENTS = setOf("load", "show", "adload", "banner_size", "helium_impression", "click")
    }
}
