/*
 * Keeps the DIY profile editor's state in one process-wide object: the selected avatar, bio and
 * highlight, the lists of unlocked items, and cached first pages of remote data. Fetch methods
 * pull pages from DiyInsRemoteSource and turn them into item lists. Paged fetches return a pair of
 * next offset and items, where -1 marks an empty result. Selections and unlocks are written into
 * one shared DiyInsData instance, and the find methods resolve the current selection against the
 * unlocked lists. clear() resets that instance and every cache, and notifyUpdate() signals
 * observers through LiveData.
 */
package com.chartboost.heliumsdk.impl

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.quaberia.diy.ins.data.DiyInsAvatarItem
import com.quaberia.diy.ins.data.DiyInsData
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.highlight.getAllItems
import com.bralerix.app.data.model.highlight.getAvatarItems
import com.bralerix.app.data.model.kaomoji.KaomojiContent
import com.bralerix.app.ui.ins.bio.BioListItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object HighlightDiyInsRepository {

    /**
     * Single holder for selections, unlocked lists and highlight child maps. Every getter and
     * mutator below reads or writes it, so changes are seen by all callers until clear().
     */
    private val diyInsData = DiyInsData()

    private val updateEvent = MutableLiveData<Resource<Boolean>>()
    /**
     * Read-only view of updateEvent handed out by observeUpdate, so only notifyUpdate can post a
     * value.
     */
    private val updateLiveData: LiveData<Resource<Boolean>> = updateEvent
    
    /**
     * First-page caches hold the offset first and the items second. They are filled only when a
     * fetch returns offset 0.
     */
    private var cachedAvatarList: Pair<Int, List<DiyInsAvatarItem>>? = null
    private var cachedBioList: List<BioListItem>? = null
    private var cachedHighlightList: Pair<Int, List<HighlightItem>>? = null
    /**
     * Category key for highlight fetches. It is looked up once and reused until clear(), or looked
     * up again while it is empty.
     */
    private var highlightCategoryKey: String? = null

    val firstDelay = 300L
    val secondDelay = 250L

    /**
     * Takes the key of the first section of the highlight page. The result is null if the fetch
     * returns null, has no sections, or the first key is null.
     */
    private suspend fun getHighlightCategoryKey(): String? {
        return DiyInsRemoteSource.fetchPageDataSet("highlight", "highlight")
            ?.sections
            ?.map { Category.from(it) }
            ?.firstOrNull()
            ?.key
    }

    fun saveAvatarSelection(select: DiyInsAvatarItem?) {
        diyInsData.avatarSelectData = select
    }

    fun saveBioSelection(select: BioListItem?) {
        diyInsData.biosSelectData = select
    }

    fun saveHighlightSelection(select: HighlightItem?) {
        diyInsData.highSelectData = select
    }

    fun findSelectedAvatar(): DiyInsAvatarItem? {
        // With the flag on, the stored selection is returned as is. With it off, the selection is
        // matched by key in the unlocked list, so a selected avatar that was never unlocked yields
        // null. With no selection, the first unlocked avatar is the default.
        return if (FeatureFlags.isEnabled()) {
            diyInsData.avatarSelectData
        } else {
            if (diyInsData.avatarSelectData != null) {
                diyInsData.avatarUnList.firstOrNull { it.key == diyInsData.avatarSelectData?.key }
            } else {
                diyInsData.avatarUnList.firstOrNull()
            }
        }
    }

    fun getAvatarUnList(): List<DiyInsAvatarItem> {
        return diyInsData.avatarUnList
    }

    fun observeUpdate(): LiveData<Resource<Boolean>> {
        return updateLiveData
    }

    fun getBioUnList(): List<BioListItem> {
        return diyInsData.biosUnList
    }

    fun findSelectedBio(): BioListItem? {
        // Same rule as for avatars, matching bios by content key.
        return if (FeatureFlags.isEnabled()) {
            diyInsData.biosSelectData
        } else {
            if (diyInsData.biosSelectData != null) {
                diyInsData.biosUnList.firstOrNull { it.content.key == diyInsData.biosSelectData?.content?.key }
            } else {
                diyInsData.biosUnList.firstOrNull()
            }
        }
    }

    fun getHighUnList(): List<HighlightItem> {
        return diyInsData.highUnList
    }

    fun findSelectedHighlight(): HighlightItem? {
        // Same rule as for avatars, matching highlights by key.
        return if (FeatureFlags.isEnabled()) {
            diyInsData.highSelectData
        } else {
            if (diyInsData.highSelectData != null) {
                diyInsData.highUnList.firstOrNull { it.key == diyInsData.highSelectData?.key }
            } else {
                diyInsData.highUnList.firstOrNull()
            }
        }
    }

    fun getAvatarSelection(): DiyInsAvatarItem? {
        return diyInsData.avatarSelectData
    }

    fun getBioSelection(): BioListItem? {
        return diyInsData.biosSelectData
    }

    fun getHighlightSelection(): HighlightItem? {
        return diyInsData.highSelectData
    }

    fun notifyUpdate() {
        // setValue must run on the main thread. Each call delivers Resource(true) to active
        // observers of observeUpdate.
        updateEvent.value = Resource(true)
    }

    fun clear() {
        // Dropping the caches and the category key makes the next list calls fetch again from the
        // remote source.
        diyInsData.onClear()
        cachedAvatarList = null
        cachedBioList = null
        cachedHighlightList = null
        highlightCategoryKey = null
    }

    suspend fun getAvatarList(page: Int): Pair<Int, List<DiyInsAvatarItem>> {
        // A page-0 request served from cache first clears the select flag on each cached item, so
        // no item still shows as picked from an earlier visit.
        if (page == 0 && cachedAvatarList != null) {
            cachedAvatarList!!.second.forEach {
                it.setSelect(false)
            }
            return cachedAvatarList!!
        }
        val pageDataSet = DiyInsRemoteSource.fetchDataSet("avatar", page)
        val items = pageDataSet.getAvatarItems()
        // An empty page reports offset -1 whatever the server offset was, which callers can read
        // as the end of paging.
        val offset = if (items.isEmpty()) -1 else pageDataSet.offset
        return Pair(offset, items).also {
            // The cached pair is returned for later page-0 calls, so it outlives the request that
            // fetched it.
            if (offset == 0) {
                cachedAvatarList = it
            }
        }
    }

    fun markAvatarUnlocked(selectItem: DiyInsAvatarItem) {
        // The item is flagged unlocked, then the first entry with the same key is removed and the
        // item is put at the front. A repeat unlock therefore moves the item rather than adding a
        // duplicate.
        selectItem.setUnlock(true)
        val iterator = diyInsData.avatarUnList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().key == selectItem.key) {
                iterator.remove()
                break
            }
        }
        diyInsData.avatarUnList.add(0, selectItem)
    }

    suspend fun getBioList(): List<BioListItem> {
        // Only a non-empty bio list is cached, so a failed or empty fetch is tried again.
        if (cachedBioList != null) {
            // Cached bios are deselected before reuse, the same way as the avatar cache.
            cachedBioList!!.forEach {
                it.isSelected = false
            }
            return cachedBioList!!
        }
        val dataList = DiyInsRemoteSource.fetchKaomojiItems("bios")
        // Only the first returned group is used. Any further groups are ignored, and a null
        // content list gives an empty result.
        val data = dataList.getOrNull(0)
        val dataSource = data?.kaomojiContent

        val result = mutableListOf<BioListItem>()
        if (dataSource != null) {
            // Colors cycle through the palette by index: with five colors, the item at index 7
            // gets color 2.
            result.addAll(dataSource.mapIndexed { index, item ->
                BioListItem(item, ColorPalette.getColors()[index % ColorPalette.getColors().size])
            })
        }

        if (result.isNotEmpty()) {
            cachedBioList = result
        }
        return result
    }

    fun unlockBio(selectItem: BioListItem) {
        // Same move-to-front unlock as for avatars, keyed by content key.
        selectItem.isUnlocked = true
        val iterator = diyInsData.biosUnList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().content.key == selectItem.content.key) {
                iterator.remove()
                break
            }
        }
        diyInsData.biosUnList.add(0, selectItem)
    }

    fun getDefaultBio(): BioListItem {
        // Below API level 26 a different text is used for the default bio.
        val text = if (Build.VERSION.SDK_INT < 26) {
            "Life is too short, don't waste reading my Instagram bio.\n\u261d\ufe0fError:Bio unavailable\n\ud83d\ude01My Bio is 98% Loaded.\n\ud83d\ude0dMy bio is stolen.\n\ud83e\uddd0 help me to find it.\n\ud83d\ude1cBio not available here."
        } else {
            "\ud835\udd43\ud835\udd5a\ud835\udd57\ud835\udd56 \ud835\udd5a\ud835\udd64 \ud835\udd65\ud835\udd60\ud835\udd60 \ud835\udd64\ud835\udd59\ud835\udd60\ud835\udd63\ud835\udd65, \ud835\udd55\ud835\udd60\ud835\udd5f\u2019\ud835\udd65 \ud835\udd68\ud835\udd52\ud835\udd64\ud835\udd65\ud835\udd56 \ud835\udd63\ud835\udd56\ud835\udd52\ud835\udd55\ud835\udd5a\ud835\udd5f\ud835\udd58 \ud835\udd5e\ud835\udd6a \ud835\udd40\ud835\udd5f\ud835\udd64\ud835\udd65\ud835\udd52\ud835\udd58\ud835\udd63\ud835\udd52\ud835\udd5e \ud835\udd53\ud835\udd5a\ud835\udd60.\n\u261d\ufe0f \ud835\udd3c\ud835\udd63\ud835\udd63\ud835\udd60\ud835\udd63: \ud835\udd39\ud835\udd5a\ud835\udd60 \ud835\udd66\ud835\udd5f\ud835\udd52\ud835\udd67\ud835\udd52\ud835\udd5a\ud835\udd5d\ud835\udd52\ud835\udd53\ud835\udd5d\ud835\udd56\n\ud83d\ude01 \ud835\udd44\ud835\udd6a \ud835\udd39\ud835\udd5a\ud835\udd60 \ud835\udd40\ud835\udd64 \ud835\udfe1\ud835\udfe0% \ud835\udd43\ud835\udd60\ud835\udd52\ud835\udd55\ud835\udd56\ud835\udd55.\n\ud83d\ude0d \ud835\udd44\ud835\udd6a \ud835\udd53\ud835\udd5a\ud835\udd60 \ud835\udd5a\ud835\udd64 \ud835\udd64\ud835\udd65\ud835\udd60\ud835\udd5d\ud835\udd56\ud835\udd5f.\n\ud83e\uddd0 \ud835\udd59\ud835\udd56\ud835\udd5d\ud835\udd61 \ud835\udd5e\ud835\udd56 \ud835\udd65\ud835\udd60 \ud835\udd57\ud835\udd5a\ud835\udd5f\ud835\udd55 \ud835\udd5a\ud835\udd65.\n\ud83d\ude1c \ud835\udd39\ud835\udd5a\ud835\udd60 \ud835\udd5f\ud835\udd60\ud835\udd65 \ud835\udd52\ud835\udd67\ud835\udd52\ud835\udd5a\ud835\udd5d\ud835\udd52\ud835\udd53\ud835\udd5d\ud835\udd56 \ud835\udd59\ud835\udd56\ud835\udd63\ud835\udd56."
        }
        // The default bio has an empty key and always takes the first palette color.
        return BioListItem(KaomojiContent(text, ""), ColorPalette.getColors()[0])
    }

    suspend fun getDefaultHighlights(): List<HighlightIconItem> {
        // The raw resource is read and parsed on the IO dispatcher, which keeps file work off the
        // caller's thread.
        return withContext(Dispatchers.IO) {
            try {
                val context = AppContextHolder.getInstance().getContext()
                val data =
                    RawResourceReader.readText(context, R.raw.diy_ins_highlight_default)
                val list = JsonProvider.getGson()
                    .fromJson<List<String>>(data, object : TypeToken<List<String>>() {}.type) ?: emptyList()
                // Each string becomes the third field of an icon item, and the first two fields
                // are left null.
                list.map { HighlightIconItem(null, null, it) }
            } catch (throwable: Throwable) {
                // Any read or parse failure is printed and turned into an empty list instead of
                // propagating.
                throwable.printStackTrace()
                return@withContext emptyList()
            }
        }

    }

    suspend fun getHighlightList(page: Int): Pair<Int, List<HighlightItem>> {
        if (page == 0 && cachedHighlightList != null) {
            cachedHighlightList!!.second.forEach {
                it.setSelect(false)
            }
            return cachedHighlightList!!
        }
        // An empty cached key is treated like a missing one and looked up again. The lookup result
        // is stored even when null.
        val key = highlightCategoryKey?.takeIf { it.isNotEmpty() }
            ?: getHighlightCategoryKey().also { highlightCategoryKey = it }
        // Without a category key no page can be fetched, so the call reports the end of paging
        // with an empty list.
        if (key.isNullOrEmpty()) {
            return Pair(-1, mutableListOf())
        }
        val pageDataSet = DiyInsRemoteSource.fetchHighlightDataSet(key, page)
        val items = pageDataSet.getAllItems()
        val offset = if (items.isNotEmpty()) {
            pageDataSet.offset
        } else {
            -1
        }
        return Pair(offset, items).also {
            if (offset == 0) {
                cachedHighlightList = it
            }
        }
    }

    fun getChildItems(item: HighlightItem): List<HighlightChildItem> {
        val map = diyInsData.highUnMap
        // Items with a null key share the bucket stored under the empty string. An unknown key
        // gives a new empty list that is not stored.
        return map[item.key ?: ""] ?: mutableListOf()
    }

    fun markHighlightUnlocked(selectItem: HighlightItem) {
        // Same move-to-front unlock as for avatars, keyed by highlight key.
        selectItem.setUnlock(true)
        val iterator = diyInsData.highUnList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().key == selectItem.key) {
                iterator.remove()
                break
            }
        }
        diyInsData.highUnList.add(0, selectItem)
    }

    fun addChildItem(item: HighlightItem, childItem: HighlightChildItem) {
        val map = diyInsData.highUnMap
        // Reuses the stored list for the item's key when it is mutable, and otherwise starts a new
        // one.
        val mutableList =
            (map[item.key ?: ""] as? MutableList<HighlightChildItem>) ?: mutableListOf()
        val childIndex = mutableList.indexOfFirst {
            it.key == childItem.key
        }
        // A child whose key is already in the list is not added again.
        if (childIndex < 0) {
            mutableList.add(childItem)
        }
        // Writing back stores the list when it was newly created. For an existing list it puts
        // back the same reference.
        map[item.key ?: ""] = mutableList
    }
}
