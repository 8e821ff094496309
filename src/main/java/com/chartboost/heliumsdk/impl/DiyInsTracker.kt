/*
 * Analytics for the DIY-profile screens. Every public method forwards the caller's spec to the
 * track manager with the category "diy_ins" and its own fixed action name, so a new event is one
 * more one-line method.
 */
package com.chartboost.heliumsdk.impl

import com.bralerix.app.track.TrackSpec

/** The DIY-profile events: each sends the spec under "diy_ins_<action>". */
object DiyInsTracker {
    /**
     * All events pass through here, so changing the category string changes every event at once.
     */
    private fun send(action: String, spec: TrackSpec) = TrackManager.INSTANCE.trackEvent("diy_ins", action, spec)

    fun trackApply(spec: TrackSpec) = send("apply", spec)
    fun trackApplyClick(spec: TrackSpec) = send("apply_click", spec)
    fun trackRsDownloadClick(spec: TrackSpec) = send("rs_download_click", spec)
    fun trackNextClick(spec: TrackSpec) = send("next_click", spec)
    fun trackRsClick(spec: TrackSpec) = send("rs_click", spec)
    fun trackPageShow(spec: TrackSpec) = send("page_show", spec)
    fun trackUnlock(spec: TrackSpec) = send("unlock", spec)
    fun trackUnlockClick(spec: TrackSpec) = send("unlock_click", spec)
    fun trackDiyClick(spec: TrackSpec) = send("diy_click", spec)
    fun trackShow(spec: TrackSpec) = send("show", spec)
}
