/*
 * Wraps one rewarded ad, with the id diy_ins_unlock, as a RewardedAdSlot. Listeners register on
 * the slot. The ad's load, reward and close callbacks, and each show, are passed on to all of them
 * with that id.
 */
package com.chartboost.heliumsdk.impl

import ads.RewardedAdStandIn
import android.app.Activity

/** The rewarded ad that unlocks DIY-profile items. */
object DiyInsUnlockAd {
    val unlockAd: RewardedAdSlot = RewardedSlot("diy_ins_unlock")

    private class RewardedSlot(private val oid: String) : RewardedAdSlot {
        private val ad = RewardedAdStandIn()
        private val listeners = mutableListOf<RewardedAdListener>()
        private val callback = object : RewardedAdStandIn.Listener {
            // Iterates a copy so a listener may remove itself inside the callback without breaking
            // the loop.
            override fun onLoaded() = listeners.toList().forEach { it.onLoaded(oid) }
            override fun onRewarded() = listeners.toList().forEach { it.onRewarded(oid) }
            override fun onClosed() = listeners.toList().forEach { it.onClosed(oid) }
        }

        override fun addListener(listener: RewardedAdListener) {
            // A listener added twice is kept once, so it hears each event once.
            if (listener !in listeners) listeners.add(listener)
        }

        override fun removeListener(listener: RewardedAdListener) {
            listeners.remove(listener)
        }

        override fun isLoaded(): Boolean = ad.isLoaded

        override fun load(activity: Activity) = ad.load(activity, callback)

        override fun show(activity: Activity) {
            // Showing an ad that is not loaded does nothing and tells no listener, so call load
            // and wait for onLoaded first.
            if (!ad.isLoaded) return
            listeners.toList().forEach { it.onShow(oid) }
            ad.show(activity, callback)
        }
    }
}
