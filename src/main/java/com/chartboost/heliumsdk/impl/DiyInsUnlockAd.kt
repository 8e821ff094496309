package com.chartboost.heliumsdk.impl

import ads.RewardedAdStandIn
import android.app.Activity

/** The rewarded ad that unlocks DIY-profile items. */
object DiyInsUnlockAd {
    val b: RewardedAdSlot = RewardedSlot("diy_ins_unlock")

    private class RewardedSlot(private val oid: String) : RewardedAdSlot {
        private val ad = RewardedAdStandIn()
        private val listeners = mutableListOf<RewardedAdListener>()
        private val callback = object : RewardedAdStandIn.Listener {
            override fun onLoaded() = listeners.toList().forEach { it.s(oid) }
            override fun onRewarded() = listeners.toList().forEach { it.onRewarded(oid) }
            override fun onClosed() = listeners.toList().forEach { it.o(oid) }
        }

        override fun a(listener: RewardedAdListener) {
            if (listener !in listeners) listeners.add(listener)
        }

        override fun g(listener: RewardedAdListener) {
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
