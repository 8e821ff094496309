package com.chartboost.heliumsdk.impl

/** Listener of a rewarded ad slot; isRewarded() tells whether the last ad shown earned its reward. */
open class RewardedAdListener {
    private var rewarded = false

    fun isRewarded(): Boolean = rewarded

    /** The ad starts showing. */
    open fun onShow(oid: String) {
        rewarded = false
    }

    open fun onRewarded(oid: String) {
        rewarded = true
    }

    /** The ad was closed. */
    open fun onClosed(oid: String) {}

    /** An ad was loaded. */
    open fun onLoaded(oid: String) {}

    open fun onAdLoadError(oid: String, errorMsg: String) {}
}
