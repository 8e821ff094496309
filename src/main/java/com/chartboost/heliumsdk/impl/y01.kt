package com.chartboost.heliumsdk.impl

import ads.RewardedAdStandIn
import android.app.Activity

/** The rewarded ad that unlocks DIY-profile items. */
object y01 {
    val b: mw1 = RewardedSlot("diy_ins_unlock")

    private class RewardedSlot(private val oid: String) : mw1 {
        private val ad = RewardedAdStandIn()
        private val listeners = mutableListOf<ge1>()
        private val callback = object : RewardedAdStandIn.Listener {
            override fun onLoaded() = listeners.toList().forEach { it.s(oid) }
            override fun onRewarded() = listeners.toList().forEach { it.onRewarded(oid) }
            override fun onClosed() = listeners.toList().forEach { it.o(oid) }
        }

        override fun a(listener: ge1) {
            if (listener !in listeners) listeners.add(listener)
        }

        override fun g(listener: ge1) {
            listeners.remove(listener)
        }

        override fun c(): Boolean = ad.isLoaded

        override fun f(activity: Activity) = ad.load(activity, callback)

        override fun h(activity: Activity) {
            if (!ad.isLoaded) return
            listeners.toList().forEach { it.onShow(oid) }
            ad.show(activity, callback)
        }
    }
}
