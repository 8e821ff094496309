/*
 * Holds the bio, avatar and highlight icons for a preview as three LiveData values. attach sets a
 * type and page name, and fetch then loads two of the three parts from HighlightDiyInsRepository
 * by type: 0 gives the default bio and highlights, 1 the selected avatar and default highlights, 2
 * the selected avatar and bio. The refresh methods replace one part directly.
 */
package com.quaberia.diy.ins.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.chartboost.heliumsdk.impl.launchJob
import com.chartboost.heliumsdk.impl.HighlightDiyInsRepository
import com.quaberia.diy.ins.data.DiyInsAvatarItem
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.ui.ins.bio.BioListItem

class DiyInsPreviewViewModel : ViewModel() {
    private val _bioLiveData = MutableLiveData<BioListItem>()
    val bioLiveData: LiveData<BioListItem> = _bioLiveData

    private val _avatarLiveData = MutableLiveData<DiyInsAvatarItem>()
    val avatarLiveData: LiveData<DiyInsAvatarItem> = _avatarLiveData

    private val _highlightItems = MutableLiveData<List<HighlightIconItem>>()
    val highlightItems: LiveData<List<HighlightIconItem>> = _highlightItems

    private var type = 0
    private var pageName = ""

    /**
     * Call before fetch; otherwise type stays 0 and the default bio and highlights load.
     */
    fun attach(type: Int, pageName: String) {
        this.type = type
        this.pageName = pageName
    }

    fun fetch() {
        viewModelScope.launchJob {
            // Any type other than 0, 1 or 2 loads nothing.
            when (type) {
                0 -> {
                    _bioLiveData.value = HighlightDiyInsRepository.getDefaultBio()
                    _highlightItems.value = HighlightDiyInsRepository.getDefaultHighlights()
                }

                1 -> {
                    _avatarLiveData.value = HighlightDiyInsRepository.findSelectedAvatar()
                    _highlightItems.value = HighlightDiyInsRepository.getDefaultHighlights()
                }

                2 -> {
                    _avatarLiveData.value = HighlightDiyInsRepository.findSelectedAvatar()
                    _bioLiveData.value = HighlightDiyInsRepository.findSelectedBio()
                }
            }
        }
    }

    /**
     * These setters assign LiveData values synchronously, so they must run on the main thread.
     */
    fun refreshAvatarData(item: DiyInsAvatarItem) {
        _avatarLiveData.value = item
    }

    fun refreshBiosData(item: BioListItem) {
        _bioLiveData.value = item
    }

    fun refreshHighlightData(items: List<HighlightIconItem>) {
        _highlightItems.value = items
    }
}
