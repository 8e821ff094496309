/*
 * Backs a screen that lists bios, keeps one selected bio with its lock state, and sends tracking
 * events. attach stores the page name, a pre-selected item and the tab, and publishes that item at
 * once. The first load fetches the list from HighlightDiyInsRepository and marks as selected
 * either the entry whose key matches the pre-selected item or, when none was given, the first
 * entry. Items, loading, error and selection flow out through LiveData, and status holds 1 when
 * the selection counts as unlocked and 0 otherwise. Each report method builds a TrackSpec from the
 * page name, tab and the selected item's key.
 */
package com.quaberia.diy.ins.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.chartboost.heliumsdk.impl.SubscriptionManager
import com.chartboost.heliumsdk.impl.launchJob
import com.chartboost.heliumsdk.impl.AppContextHolder
import com.chartboost.heliumsdk.impl.DiyInsTracker
import com.chartboost.heliumsdk.impl.HighlightDiyInsRepository
import com.chartboost.heliumsdk.impl.Toasts
import com.chartboost.heliumsdk.impl.TrackSpecs
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.bio.BioListItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyInsBiosViewModel : ViewModel() {

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _selectItem = MutableLiveData<BioListItem>()
    val selectItem: LiveData<BioListItem> = _selectItem

    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status

    /**
     * Set by attach and cleared once a list entry with the same key is found or the user picks
     * another item, so later loads stop looking for it.
     */
    private var initSelectItem: BioListItem? = null

    private var pageName: String = ""

    private var tab: String = "bios"

    fun attach(pageName: String, initSelectItem: BioListItem?, tab: String) {
        this.pageName = pageName
        this.initSelectItem = initSelectItem
        this.tab = tab
        this.initSelectItem?.also {
            _selectItem.value = it
            updateStatus()
        }
        // Only the "bios" tab loads the list here; on other tabs items stays unset unless retry is
        // called, since retry does not check the tab.
        if (tab == "bios") {
            fetchInit()
        }
    }

    private fun fetchInit() {
        // Skips when items are already loaded or a load is running, so repeated attach or retry
        // calls do not start a second fetch.
        if (!_items.value.isNullOrEmpty() || initialLoading.value == true) return
        _initialLoading.value = true
        viewModelScope.launchJob {
            // Read before getItems, which may clear initSelectItem, so the first entry is
            // auto-selected only when no item was passed in.
            val selectFirst = initSelectItem == null
            val list = getItems()
            // An empty list is the only error case; items stays unset, so the guard lets retry
            // fetch again.
            if (list.isEmpty()) {
                _error.value = true
            } else {
                if (selectFirst) {
                    list.firstOrNull()?.apply {
                        isSelected = true
                        _selectItem.value = this
                        updateStatus()
                    }
                }
                _items.value = list
            }
            // Reset on both the error and the success path.
            _initialLoading.value = false
        }
    }


    fun onCopy() {
        // Copies nothing when there is no selection; clipboard failures are caught and only
        // printed, so no toast is shown.
        val content = _selectItem.value?.content ?: return
        try {
            AppContextHolder.getInstance().context.getSystemService(Context.CLIPBOARD_SERVICE)
                .let { it as ClipboardManager }
                .setPrimaryClip(ClipData.newPlainText("Label", content.content))
            Toasts.show(R.string.copy_success)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun isUnlock(): Boolean {
        val item = _selectItem.value ?: return false
        return isUnlock(item)
    }

    fun updateSelectItem(selectItem: BioListItem) {
        initSelectItem = null
        _selectItem.value = selectItem
        updateStatus()
    }

    /**
     * Sets status to 1 directly instead of through updateStatus; the repository records the unlock
     * only when it did not come from VIP.
     */
    fun updateUnlockState(fromVip: Boolean) {
        _selectItem.value?.apply {
            isUnlocked = true
            _status.value = 1
            if (!fromVip) {
                HighlightDiyInsRepository.unlockBio(this)
            }
        }
    }

    fun reportPageShow() {
        DiyInsTracker.trackPageShow(buildTrackSpec())
    }

    fun reportNextClick() {
        val select = _selectItem.value ?: return
        DiyInsTracker.trackNextClick(buildRsTrackSpec(select))
    }

    fun reportApplyClick() {
        val select = _selectItem.value ?: return
        // Apply events send a resource copy of the selection spec with a count of 1.
        DiyInsTracker.trackApplyClick(
            TrackSpecs.putCount(TrackSpecs.copyForResource(buildRsTrackSpec(select)), 1)
        )
    }

    fun reportApply() {
        val select = _selectItem.value ?: return
        DiyInsTracker.trackApply(
            TrackSpecs.putCount(TrackSpecs.copyForResource(buildRsTrackSpec(select)), 1)
        )
    }

    fun reportUnlock(unlockType: String) {
        val select = _selectItem.value ?: return
        DiyInsTracker.trackUnlock(
            TrackSpecs.putUnlockType(buildRsTrackSpec(select), unlockType)
        )
    }

    fun reportUnlockClick(unlockType: String) {
        val select = selectItem.value ?: return
        DiyInsTracker.trackUnlockClick(
            TrackSpecs.putUnlockType(buildRsTrackSpec(select), unlockType)
        )
    }

    fun reportRsClick() {
        val select = _selectItem.value ?: return
        DiyInsTracker.trackRsClick(buildRsTrackSpec(select))
    }

    fun reportRsDownloadClick() {
        val select = _selectItem.value ?: return
        DiyInsTracker.trackRsDownloadClick(buildRsTrackSpec(select))
    }

    private fun buildTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            setPageName(getReportPageName())
            setType("bios")
            putExtra("tab", tab)
        }
    }

    fun buildRsTrackSpec(bioListItem: BioListItem): TrackSpec {
        return buildTrackSpec().apply {
            // A null key is sent as an empty string.
            setKey(bioListItem.content.key ?: "")
        }
    }

    /**
     * True if the item's own flag or the VIP check passes; otherwise true when any entry from
     * HighlightDiyInsRepository.getBioUnList() has the same content key.
     */
    fun isUnlock(selectItem: BioListItem): Boolean {
        val unlocks = HighlightDiyInsRepository.getBioUnList()
        if (selectItem.isUnlocked || SubscriptionManager.getInstance().isVip()) return true
        // For example, an unflagged item with key "a" for a non-VIP user, where the list holds a
        // matching "a" entry at index 0, returns true.
        val t = unlocks.indexOfFirst { it.content.key == selectItem.content.key }
        return t >= 0
    }

    private suspend fun getItems(): List<BioListItem> {
        val list = HighlightDiyInsRepository.getBioList()
        if (initSelectItem != null) {
            // Matches by content key, so the list's own object gets isSelected; with no match,
            // initSelectItem is kept and the passed object stays the selection.
            val realSelect = list.firstOrNull { it.content.key == initSelectItem?.content?.key }
            if (realSelect != null) {
                realSelect.isSelected = true
                initSelectItem = null
            }
        }
        return list
    }

    private fun getReportPageName() = pageName

    private fun updateStatus() {
        _selectItem.value?.let {
            _status.value = if (isUnlock(it)) 1 else 0
        }
    }

    fun retry() {
        // Clears the error flag before refetching; fetchInit's guard still applies.
        _error.value = false
        fetchInit()
    }

}
