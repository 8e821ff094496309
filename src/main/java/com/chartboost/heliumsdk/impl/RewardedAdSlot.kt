package com.chartboost.heliumsdk.impl

import android.app.Activity

/** A rewarded ad slot. */
interface RewardedAdSlot {
    /** Adds a listener. */
    fun addListener(listener: RewardedAdListener)

    /** Removes a listener. */
    fun removeListener(listener: RewardedAdListener)

    /** Whether an ad is loaded and can be shown. */
    fun isLoaded(): Boolean

    /** Loads an ad. */
    fun load(activity: Activity)

    /** Shows the loaded ad. */
    fun show(activity: Activity)
}
