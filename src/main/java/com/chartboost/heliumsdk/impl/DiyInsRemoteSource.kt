package com.chartboost.heliumsdk.impl

import com.bralerix.app.data.model.kaomoji.KaomojiContent
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.lang.reflect.Type

/**
 * The DIY-profile content source: pages of avatars and highlight sets, the highlight page's
 * sections and the kaomoji bios. A failed request gives an empty answer.
 */
object DiyInsRemoteSource {
    /** The content source's address: a setting (system property diyins.base.url) pointing at this machine. */
    @JvmStatic
    var baseUrl: String = System.getProperty("diyins.base.url", "http://localhost:8790")

    private val client = OkHttpClient()

    class Section(val key: String?, val title: String?)

    class PageSections(val sections: List<Section>?)

    /** A page of items; offset is where the next page starts, -1 after the last. */
    class DataSet(val offset: Int, val items: List<JsonObject>?)

    class KaomojiItem(val kaomojiContent: List<KaomojiContent>?)

    suspend fun fetchPageDataSet(name: String, tab: String): PageSections? =
        get("diyins/page", mapOf("name" to name, "tab" to tab), PageSections::class.java)

    suspend fun fetchDataSet(name: String, offset: Int): DataSet =
        get("diyins/dataset", mapOf("name" to name, "offset" to "$offset"), DataSet::class.java)
            ?: DataSet(-1, emptyList())

    suspend fun fetchHighlightDataSet(key: String, offset: Int): DataSet =
        get("diyins/highlight", mapOf("key" to key, "offset" to "$offset"), DataSet::class.java)
            ?: DataSet(-1, emptyList())

    suspend fun fetchKaomojiItems(name: String): List<KaomojiItem> =
        get("diyins/kaomoji", mapOf("name" to name), object : TypeToken<List<KaomojiItem>>() {}.type)
            ?: emptyList()

    private suspend fun <T> get(path: String, query: Map<String, String>, type: Type): T? =
        withContext(Dispatchers.IO) {
            try {
                val url = "${baseUrl.trimEnd('/')}/$path".toHttpUrl().newBuilder().apply {
                    query.forEach { (name, value) -> addQueryParameter(name, value) }
                }.build()
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) return@withContext null
                    JsonProvider.getGson().fromJson<T>(response.body!!.charStream(), type)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
}
