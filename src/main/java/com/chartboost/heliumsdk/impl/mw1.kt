package com.chartboost.heliumsdk.impl

import android.app.Activity

/** A rewarded ad slot. */
interface mw1 {
    /** Adds a listener. */
    fun a(listener: ge1)

    /** Removes a listener. */
    fun g(listener: ge1)

    /** Whether an ad is loaded and can be shown. */
    fun c(): Boolean

    /** Loads an ad. */
    fun f(activity: Activity)

    /** Shows the loaded ad. */
    fun h(activity: Activity)
}
