package com.chartboost.heliumsdk.impl

import com.bralerix.app.track.TrackSpec

/** The DIY-profile events: each sends the spec under "diy_ins_<action>". */
object DiyInsTracker {
    private fun send(action: String, spec: TrackSpec) = TrackManager.INSTANCE.trackEvent("diy_ins", action, spec)

    fun a(spec: TrackSpec) = send("apply", spec)
    fun b(spec: TrackSpec) = send("apply_click", spec)
    fun c(spec: TrackSpec) = send("rs_download_click", spec)
    fun d(spec: TrackSpec) = send("next_click", spec)
    fun e(spec: TrackSpec) = send("rs_click", spec)
    fun g(spec: TrackSpec) = send("page_show", spec)
    fun h(spec: TrackSpec) = send("unlock", spec)
    fun i(spec: TrackSpec) = send("unlock_click", spec)
    fun j(spec: TrackSpec) = send("diy_click", spec)
    fun k(spec: TrackSpec) = send("show", spec)
}
