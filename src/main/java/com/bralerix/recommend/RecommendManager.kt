package com.bralerix.recommend

/** Counts the items the user unlocked in this run, for the recommendations that follow an unlock. */
object RecommendManager {
    var unlockCount = 0
        private set

    @JvmStatic
    fun onUnlocked() {
        unlockCount++
    }
}
