package com.quaberia.diy.ins.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The unlock sheet's bottom bar: status 0 something locked, 1 all unlocked, 2 saving all, 3 saved,
 * 4 save failed; currentLock is the section an ad unlocks (0 avatar, 1 bio, 2 highlight).
 */
class DiyInsAllViewModel : ViewModel() {
    private val _status = MutableLiveData(0)
    val status: LiveData<Int> = _status

    private val _downloadingProgress = MutableLiveData(0)
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    var currentLock = 0

    private var allDownloadIng = false

    fun updateStatus(status: Int) {
        _status.value = status
    }

    fun isAllDownloadIng() = allDownloadIng

    fun setAllDownloadIng(downloading: Boolean) {
        allDownloadIng = downloading
    }

    /** Save all starts: the avatar is saved first, then the highlights, then the bio is copied. */
    fun onDownloadClick() {
        allDownloadIng = true
        updateDownloadProgress(0)
    }

    fun updateDownloadProgress(progress: Int) {
        _downloadingProgress.value = progress
    }

    /** The avatar, the first of the three steps, is being saved. */
    fun updateStep1() {
        updateDownloadProgress(STEP1_PROGRESS)
    }

    /** A VIP unlock opens every section at once. */
    fun updateUnlockState(isVip: Boolean) {
        if (isVip && _status.value == 0) _status.value = 1
    }

    companion object {
        const val STEP1_PROGRESS = 33
    }
}
