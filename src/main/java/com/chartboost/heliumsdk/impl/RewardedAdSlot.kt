package com.chartboost.heliumsdk.impl

import android.app.Activity

/** A rewarded ad slot. */
interface RewardedAdSlot {
    /** Adds a listener. */
    fun a(listener: RewardedAdListener)

    /** Removes a listener. */
    fun g(listener: RewardedAdListener)

    /** Whether an ad is loaded and can be shown. */
    fun c(): Boolean

    /** Loads an ad. */
    fun f(activity: Activity)

    /** Shows the loaded ad. */
    fun h(activity: Activity)
}
