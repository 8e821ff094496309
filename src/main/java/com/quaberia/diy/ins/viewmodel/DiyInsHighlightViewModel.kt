/*
 * Keeps the highlight part of the DIY profile. attach loads a set and marks a cover unlocked when
 * the repository already holds its key. updateUnlockState unlocks covers and stores them. After
 * either one, updateCount republishes the per-cover flags and status 0 or 1 from isUnlock.
 * onDownloadClick downloads covers on the IO dispatcher, saves them to the gallery and publishes
 * progress, status 2, then 3 or 4. The report methods build their track spec from the selected set
 * and this page's name.
 */
package com.quaberia.diy.ins.viewmodel

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.track.TrackSpec
import com.chartboost.heliumsdk.impl.AppContextHolder
import com.chartboost.heliumsdk.impl.HighlightChildItem
import com.chartboost.heliumsdk.impl.HighlightDiyInsRepository
import com.chartboost.heliumsdk.impl.SubscriptionManager
import com.chartboost.heliumsdk.impl.PictureDownloader
import com.chartboost.heliumsdk.impl.Event
import com.chartboost.heliumsdk.impl.GallerySaver
import com.chartboost.heliumsdk.impl.DiyInsTracker
import com.chartboost.heliumsdk.impl.TrackSpecs
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The highlight step: the selected highlight set and its covers, each unlocked by its own ad. The
 * set counts as unlocked once MAX_UNLOCK_COUNT covers (or all of them, if fewer) are. Status as in
 * DiyInsAvatarViewModel: 0 locked, 1 unlocked, 2 saving, 3 saved, 4 save failed.
 */
class DiyInsHighlightViewModel : ViewModel() {
    val MAX_UNLOCK_COUNT = 5

    private val _selectItem = MutableLiveData<HighlightItem>()
    val selectItem: LiveData<HighlightItem> = _selectItem

    private val _selectChildItems = MutableLiveData<List<HighlightChildItem>>()
    val selectChildItems: LiveData<List<HighlightChildItem>> = _selectChildItems

    private val _countItems = MutableLiveData<List<Boolean>>()
    val countItems: LiveData<List<Boolean>> = _countItems

    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status

    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    private val _showItemAdLoadingEvent = MutableLiveData<Event<HighlightChildItem>>()
    val showItemAdLoadingEvent: LiveData<Event<HighlightChildItem>> = _showItemAdLoadingEvent

    private val _unlockByItemEvent = MutableLiveData<Event<HighlightChildItem>>()
    val unlockByItemEvent: LiveData<Event<HighlightChildItem>> = _unlockByItemEvent

    private var pageName = ""
    /**
     * Set by setWaitLockItem before an ad; updateUnlockState uses it, then clears it.
     */
    private var waitLockItem: HighlightChildItem? = null
    /**
     * Read by onDownloadClick when isItem is true; it stays set after the save.
     */
    private var waitSaveItem: HighlightChildItem? = null
    /**
     * Taken from isAll by onDownloadClick and read through isAllSavePage.
     */
    private var allSavePage = false

    /** Selects the saved highlight set, or the first one of the content source. */
    fun attach(pageName: String) {
        this.pageName = pageName
        viewModelScope.launch {
            // Prefers the stored pick, otherwise the first set of list page 0. With neither,
            // nothing is published and status stays null.
            val item = HighlightDiyInsRepository.findSelectedHighlight()
                ?: HighlightDiyInsRepository.getHighlightList(0).second.firstOrNull()
                ?: return@launch
            // Stored even when it came from the repository, so a fallback pick becomes the saved
            // one.
            HighlightDiyInsRepository.saveHighlightSelection(item)
            _selectItem.value = item
            // Covers unlocked earlier are matched to the fresh cover list by key.
            val unlocked = HighlightDiyInsRepository.getChildItems(item).map { it.key }
            // A set without highlightContent or configs gets an empty cover list, which isUnlock
            // counts as unlocked.
            _selectChildItems.value = item.highlightContent?.hlConfigs.orEmpty().map { icon ->
                HighlightChildItem(icon.url, icon).apply { isUnlock = key in unlocked }
            }
            updateCount()
        }
    }

    fun isUnlock(): Boolean {
        // Returns false, even for VIP, until a cover list has been published.
        val children = _selectChildItems.value ?: return false
        // A VIP always passes. Otherwise, e.g. 8 covers need 5 unlocked, 3 covers need all 3, and
        // 0 covers pass because 0 >= 0.
        return SubscriptionManager.getInstance().isVip() ||
            children.count { it.isUnlock } >= minOf(MAX_UNLOCK_COUNT, children.size)
    }

    fun isDownloadIng() = _status.value == 2

    fun isAllSavePage() = allSavePage

    fun setAllSavePage(allSave: Boolean) {
        allSavePage = allSave
    }

    /** The cover the next ad unlocks; its row shows the ad loading. */
    fun setWaitLockItem(item: HighlightChildItem) {
        waitLockItem = item
        _showItemAdLoadingEvent.value = Event(item)
    }

    fun setWaitSaveItem(item: HighlightChildItem) {
        waitSaveItem = item
    }

    /**
     * An ad unlocks the waiting cover (fromVip false); a VIP unlock opens them all. Unlocked covers
     * are kept in the repository, and the set with them once it counts as unlocked.
     */
    fun updateUnlockState(fromVip: Boolean) {
        val item = _selectItem.value ?: return
        val children = _selectChildItems.value ?: return
        // An ad with no waiting cover unlocks nothing, but the count is still republished.
        val unlocking = if (fromVip) children else listOfNotNull(waitLockItem)
        unlocking.forEach {
            it.isUnlock = true
            HighlightDiyInsRepository.addChildItem(item, it)
            // setValue is called once per cover, so a VIP unlock emits an event for each cover in
            // turn.
            _unlockByItemEvent.value = Event(it)
        }
        // Cleared so the next ad needs a new setWaitLockItem.
        waitLockItem = null
        // The set is marked unlocked only once the count rule holds; before that, covers are
        // stored one by one.
        if (isUnlock()) HighlightDiyInsRepository.markHighlightUnlocked(item)
        updateCount()
    }

    private fun updateCount() {
        _countItems.value = _selectChildItems.value.orEmpty().map { it.isUnlock }
        // Status drops back to 0 or 1 here, even after a save ended in 3 or 4.
        _status.value = if (isUnlock()) 1 else 0
    }

    /**
     * Saves the unlocked covers to the gallery, or only the waiting one for a single cover; isAll
     * marks the save-all chain, which the sheet ends when this save is done.
     */
    fun onDownloadClick(isAll: Boolean, isItem: Boolean) {
        allSavePage = isAll
        // A single-cover save with no waiting cover, or a set with nothing unlocked, gives an
        // empty list, which ends in status 4.
        val items = if (isItem) listOfNotNull(waitSaveItem) else _selectChildItems.value.orEmpty().filter { it.isUnlock }
        // Status 2 makes isDownloadIng true for the whole run.
        _status.value = 2
        _downloadingProgress.value = 0
        viewModelScope.launch {
            val context = AppContextHolder.getInstance().context
            var saved = 0
            // A cover without a url is skipped: it is not counted as saved and does not advance
            // progress, so the run ends in 4.
            items.forEachIndexed { index, child ->
                val url = child.icon.url ?: return@forEachIndexed
                // Download and save run on the IO dispatcher; the loop resumes on the scope's main
                // dispatcher so LiveData can be set directly.
                val ok = withContext(Dispatchers.IO) {
                    try {
                        PictureDownloader.download(url, context)?.let {
                            // The file name comes from a string resource with the cover's 1-based
                            // position in this save list, plus ".png". A null download or a null
                            // save result counts as a failure.
                            GallerySaver.save(it, context, context.getString(R.string.highlight_file_name_text, index + 1) + ".png", "highlight")
                        } != null
                    } catch (e: Exception) {
                        // An exception fails only this cover; the loop goes on with the next one.
                        e.printStackTrace()
                        false
                    }
                }
                // Progress uses integer division, e.g. 3 covers give 33, 66 and 100.
                if (ok) saved++
                _downloadingProgress.value = (index + 1) * 100 / items.size
            }
            // Every cover must be saved; a single failure gives status 4.
            val success = items.isNotEmpty() && saved == items.size
            // In the save-all chain no toast is shown here.
            if (!isAll) {
                Toast.makeText(
                    context,
                    if (success) R.string.highlight_detail_success_save_to_photo else R.string.error_custom_theme_save,
                    Toast.LENGTH_SHORT
                ).show()
            }
            _status.value = if (success) 3 else 4
        }
    }

    fun buildRsTrackSpec(item: HighlightItem): TrackSpec = TrackSpec().apply {
        // Qualified because inside apply a bare pageName would be the TrackSpec's own property.
        pageName = this@DiyInsHighlightViewModel.pageName
        type = "highlight"
        key = item.key
        title = item.title
    }

    fun reportUnlock(unlockType: String) {
        val item = _selectItem.value ?: return
        DiyInsTracker.trackUnlock(TrackSpecs.putUnlockType(buildRsTrackSpec(item), unlockType))
    }

    fun reportUnlockClick(unlockType: String) {
        val item = _selectItem.value ?: return
        DiyInsTracker.trackUnlockClick(TrackSpecs.putUnlockType(buildRsTrackSpec(item), unlockType))
    }

    fun reportApplyClick() {
        val item = _selectItem.value ?: return
        // The count is the number of covers unlocked at the moment of the click.
        DiyInsTracker.trackApplyClick(TrackSpecs.putCount(TrackSpecs.copyForResource(buildRsTrackSpec(item)), _countItems.value.orEmpty().count { it }))
    }
}
