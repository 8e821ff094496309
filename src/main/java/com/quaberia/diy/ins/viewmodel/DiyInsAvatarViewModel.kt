/*
 * Drives an avatar picker: it pages avatar items out of HighlightDiyInsRepository by offset, keeps
 * one selected item, and saves that item's picture to the gallery, with tracking events built from
 * the same selection. attach must run first, because it stores the page name and tab used in every
 * report, seeds an optional preset selection, and starts the first load only for the "avatar" tab.
 * The selection's state is published as an integer in status: 0 or 1 from the lock check, 2 while
 * saving, 3 after a successful save and 4 after a failed one. fetchMore then appends pages while
 * the stored offset is not -1.
 */
package com.quaberia.diy.ins.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.chartboost.heliumsdk.impl.SubscriptionManager
import com.chartboost.heliumsdk.impl.PictureDownloader
import com.chartboost.heliumsdk.impl.AppContextHolder
import com.chartboost.heliumsdk.impl.Event
import com.chartboost.heliumsdk.impl.PictureToSave
import com.chartboost.heliumsdk.impl.GallerySaver
import com.chartboost.heliumsdk.impl.DiyInsTracker
import com.chartboost.heliumsdk.impl.HighlightDiyInsRepository
import com.chartboost.heliumsdk.impl.TrackSpecs
import com.quaberia.diy.ins.data.DiyInsAvatarItem
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiyInsAvatarViewModel : ViewModel() {
    private var pageName: String = ""
    private var tab: String = "avatar"
    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    /**
     * Holds 0 or 1 from updateState, 1 after updateUnlockState, and 2, 3 or 4 from the save flow
     * in saveItem().
     */
    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status

    private val _moreItems = MutableLiveData<List<Item>>()
    val moreItems: LiveData<List<Item>> = _moreItems

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _selectItem = MutableLiveData<DiyInsAvatarItem>()
    val selectItem: LiveData<DiyInsAvatarItem> = _selectItem

    /**
     * While this is non-null, fetchInit does not auto-select the first loaded item. It is cleared
     * by updateSelectItem, or by getItems once a page contains an item with the same key.
     */
    var initSelectItem: DiyInsAvatarItem? = null

    /**
     * Passed to getAvatarList and replaced by the returned next offset after each page. fetchInit
     * resets it to 0, and a value of -1 stops fetchMore.
     */
    private var offset = 0

    /**
     * Stops a second fetchMore from launching while a page request is still running, so the same
     * offset is not requested twice.
     */
    private var loadingMore = false

    private val _downloadClick = MutableLiveData<Event<Boolean>>()
    val downloadClick: LiveData<Event<Boolean>> = _downloadClick

    /**
     * Set by onDownloadClick. When true, a successful save shows no toast and skips reportApply.
     */
    var isAllClick = false

    val isDownloadAll: Boolean
        get() = isAllClick

    /**
     * True from the moment saveItem() sets status 2 until the coroutine writes 3 or 4.
     */
    val isDownloadIng: Boolean
        get() = _status.value == 2


    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int> get() = _downloadingProgress


    val isUnlock: Boolean
        get() {
            val selectItem = _selectItem.value ?: return false
            return isUnlock(selectItem)
        }

    /**
     * The item counts as unlocked if its own flag is set, if SubscriptionManager.getInstance().isVip() holds, or if its key
     * appears in the list from HighlightDiyInsRepository.getAvatarUnList().
     */
    fun isUnlock(selectItem: DiyInsAvatarItem): Boolean {
        val lockedHighlights = HighlightDiyInsRepository.getAvatarUnList()
        // The repository list is read before the flag and VIP checks, so it is fetched even when
        // one of those already decides the result.
        return if (selectItem.isUnlock || SubscriptionManager.getInstance().isVip()) {
            true
        } else {
            lockedHighlights.any { it.key == selectItem.key }
        }
    }

    /**
     * The item is marked unlocked whatever fromVip is. fromVip only decides whether HighlightDiyInsRepository.markAvatarUnlocked is called.
     */
    fun updateUnlockState(fromVip: Boolean) {
        // With no selection, the return leaves the function, so status stays unchanged.
        _selectItem.value.let {
            val item = it ?: return
            item.isUnlock = true
            _status.value = 1
            if (!fromVip) {
                HighlightDiyInsRepository.markAvatarUnlocked(item)
            }
        }
    }

    /**
     * Clearing the preset means a later page can no longer mark it as selected, and status is
     * recomputed for the new item.
     */
    fun updateSelectItem(selectItem: DiyInsAvatarItem) {
        initSelectItem = null
        _selectItem.value = selectItem
        updateState()
    }

    private fun updateState() {
        _selectItem.value.let {
            val item = it ?: return
            val isUnlock = isUnlock(item)
            _status.value = if (isUnlock) {
                1
            } else {
                0
            }
        }
    }

    /**
     * Calling this with a non-avatar tab only stores state and the preset selection; no items are
     * loaded.
     */
    fun attach(pageName: String, initSelectItem: DiyInsAvatarItem?, tab: String) {
        this.pageName = pageName
        this.tab = tab
        this.initSelectItem = initSelectItem
        if (initSelectItem != null) {
            _selectItem.value = initSelectItem
            updateState()
        }
        if (tab == "avatar") {
            fetchInit()
        }
    }

    private fun fetchInit() {
        val currentItems = _items.value
        if (currentItems.isNullOrEmpty()) {
            if (_initialLoading.value == true) return
            offset = 0
            _initialLoading.value = true
            viewModelScope.launch {
                // Without a preset selection, the first loaded item becomes selected
                val needSelect = initSelectItem == null
                val retItems = getItems()
                // An empty first page is treated as an error and items are not set; retry clears
                // the flag and calls this again.
                if (retItems.isEmpty()) {
                    _error.value = true
                } else {
                    if (needSelect) {
                        retItems.firstOrNull()?.let {
                            it.isSelect = true
                            // The selection and its status are published before items, so
                            // observers of items already see the selected item.
                            _selectItem.value = it
                            updateState()
                        }
                    }
                    _items.value = retItems
                }
                _initialLoading.value = false
            }
        }
    }

    /**
     * When no page can be requested, an empty list is posted so the caller can end its loading
     * state. If a request is already running, nothing is posted at all.
     */
    fun fetchMore() {
        // An offset of -1 means there is nothing more to load
        if (_initialLoading.value == true || offset == -1) {
            _moreItems.value = emptyList()
            return
        }
        val currentItems = _items.value
        if (currentItems.isNullOrEmpty()) {
            _moreItems.value = emptyList()
            return
        }
        if (loadingMore) return
        loadingMore = true
        viewModelScope.launch {
            val retItems = getItems()
            // The page is posted even when it is empty. offset was already advanced inside
            // getItems.
            _moreItems.value = retItems
            loadingMore = false
        }
    }


    private suspend fun getItems(): List<DiyInsAvatarItem> {
        // The repository returns the next offset together with the page, and this call reads the
        // current offset before it is overwritten.
        val (nextOffset, retItems) = HighlightDiyInsRepository.getAvatarList(offset)
        initSelectItem?.let {
            // The preset selection is cleared once it has been found in a page
            retItems.firstOrNull { item -> item.key == it.key }?.let { item ->
                item.isSelect = true
                initSelectItem = null
            }
        }
        // Updated only after the page returns, so a page request always uses the offset that was
        // current when it started.
        offset = nextOffset
        return retItems
    }


    private fun getReportPageName(): String = pageName

    fun reportPageShow() {
        DiyInsTracker.trackPageShow(buildTrackSpec())
    }

    fun reportNextClick() {
        val item = _selectItem.value ?: return
        val trackSpec = buildRsTrackSpec(item)
        DiyInsTracker.trackNextClick(trackSpec)
    }

    fun reportUnlock(unlockType: String) {
        val item = _selectItem.value ?: return
        val trackSpec = buildRsTrackSpec(item)
        val spec = TrackSpecs.putUnlockType(trackSpec, unlockType)
        DiyInsTracker.trackUnlock(spec)
    }


    fun reportUnlockClick(unlockType: String) {
        val item = _selectItem.value ?: return
        val trackSpec = buildRsTrackSpec(item)
        val spec = TrackSpecs.putUnlockType(trackSpec, unlockType)
        DiyInsTracker.trackUnlockClick(spec)
    }

    fun reportApplyClick() {
        val item = _selectItem.value ?: return
        val trackSpec = buildRsTrackSpec(item)
        val rs = TrackSpecs.copyForResource(trackSpec)
        DiyInsTracker.trackApplyClick(TrackSpecs.putCount(rs, 1))
    }


    fun reportApply() {
        val item = _selectItem.value ?: return
        val trackSpec = buildRsTrackSpec(item)
        val rs = TrackSpecs.copyForResource(trackSpec)
        DiyInsTracker.trackApply(TrackSpecs.putCount(rs, 1))
    }


    fun reportRsClick() {
        val item = _selectItem.value ?: return
        val trackSpec = buildRsTrackSpec(item)
        DiyInsTracker.trackRsClick(trackSpec)
    }

    fun reportRsDownloadClick() {
        val item = _selectItem.value ?: return
        val trackSpec = buildRsTrackSpec(item)
        DiyInsTracker.trackRsDownloadClick(trackSpec)
    }

    /**
     * Adds the selected item's key and title to the page-level spec, so every resource event
     * carries the page, type and tab as well.
     */
    private fun buildRsTrackSpec(item: DiyInsAvatarItem): TrackSpec {
        val trackSpec = buildTrackSpec()
        trackSpec.key = item.key
        trackSpec.title = item.title
        return trackSpec
    }

    private fun buildTrackSpec(): TrackSpec {
        // A new spec is built on each call, so extras added by one report never leak into another.
        val trackSpec = TrackSpec()
        trackSpec.pageName = getReportPageName()
        trackSpec.type = "avatar"
        trackSpec.putExtra("tab", tab)
        return trackSpec
    }

    fun retry() {
        _error.value = false
        fetchInit()
    }


    private fun updateDownloadProgress(progress: Int) {
        _downloadingProgress.value = progress
    }

    /**
     * Runs on the IO dispatcher. It downloads the picture to a local path first, then saves that
     * path to the gallery under the name from findFileName.
     */
    private suspend fun saveItem(context: Context, path: String, type: Int): Boolean {
        // Any exception or a null result from PictureDownloader.download or GallerySaver.save gives
        // false rather than being thrown.
        return withContext(Dispatchers.IO) {
            try {
                val fileName = findFileName(path)
                val photoPath = PictureDownloader.download(path, context)
                    ?: return@withContext false
                val uri = GallerySaver.save(photoPath, context, fileName, "highlight")
                uri != null
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Takes the text after the last slash and adds an "avatar." prefix when it has no dot:
     * ".../img/abc123" gives "avatar.abc123", while ".../x/pic.png" stays "pic.png". A path
     * without a slash is used whole, because lastIndexOf returns -1 and the substring starts at 0.
     */
    private fun findFileName(path: String): String {
        val name = path.substring(path.lastIndexOf("/") + 1)
        return if (!name.contains(".")) {
            "avatar.$name"
        } else {
            name
        }
    }

    private fun getContext(): Context = AppContextHolder.getInstance().context


    /**
     * The flag is stored before the event is posted, so a save started by the observer already
     * sees the new value.
     */
    fun onDownloadClick(isAllClick: Boolean) {
        this.isAllClick = isAllClick
        _downloadClick.value = Event(isAllClick)
    }

    /**
     * Saves the currently selected item's url and reports progress 0 and then 100. Toasts use the
     * application context from AppContextHolder rather than a screen's context.
     */
    fun saveItem() {
        val item = _selectItem.value ?: return
        val currentData = PictureToSave(0, item.url)
        // Set before the coroutine starts, so isDownloadIng is true right away, even before any
        // work runs.
        _status.value = 2
        viewModelScope.launch {
            try {
                updateDownloadProgress(0)
                val context = getContext()
                val result = saveItem(context, currentData.url(), currentData.type())
                if (result) {
                    updateDownloadProgress(100)
                    if (!isDownloadAll) {
                        Toast.makeText(
                            AppContextHolder.getInstance().context,
                            R.string.highlight_detail_success_save_to_photo,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                    _status.value = 3
                    // Only a single-item save reports apply; a save started with isAllClick set
                    // skips it.
                    if (!isAllClick) {
                        reportApply()
                    }
                } else {
                    Toast.makeText(
                        AppContextHolder.getInstance().context,
                        R.string.error_custom_theme_save, Toast.LENGTH_SHORT
                    ).show()
                    _status.value = 4
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    AppContextHolder.getInstance().context,
                    R.string.error_custom_theme_save, Toast.LENGTH_SHORT
                )
                    .show()
                _status.value = 4
            }
        }
    }


}
