package com.chartboost.heliumsdk.impl

import android.content.Intent
import android.os.Bundle
import com.bralerix.app.track.TrackSpec

/** TrackSpec helpers: carry a spec in an Intent or Bundle, and mark it for a resource event. */
object TrackSpecs {
    const val KEY_TRACK_SPEC = "track_spec"

    @JvmStatic
    fun putInIntent(intent: Intent, spec: TrackSpec): Intent = intent.putExtra(KEY_TRACK_SPEC, spec)

    @JvmStatic
    fun putInBundle(bundle: Bundle, spec: TrackSpec): Bundle = bundle.apply { putSerializable(KEY_TRACK_SPEC, spec) }

    /** The number of items the event is about. */
    @JvmStatic
    fun putCount(spec: TrackSpec, count: Int): TrackSpec = spec.putExtra("count", count.toString())

    /** How the item was unlocked ("ad", "vip"). */
    @JvmStatic
    fun putUnlockType(spec: TrackSpec, unlockType: String): TrackSpec = spec.putExtra("unlock_type", unlockType)

    /** A copy of the spec for a resource (rs) event, leaving the page's own spec as it is. */
    @JvmStatic
    fun copyForResource(spec: TrackSpec): TrackSpec = TrackSpec().also { copyFrom(it, spec) }

    /** Copies the values of from, the spec the page was opened with, into spec. */
    @JvmStatic
    fun copyFrom(spec: TrackSpec, from: TrackSpec?) {
        from?.toBundle()?.let { values -> values.keySet().forEach { spec.putExtra(it, values.getString(it)) } }
    }

    /** The spec the intent carries, if any. */
    @JvmStatic
    fun fromIntent(intent: Intent): TrackSpec? = intent.getSerializableExtra(KEY_TRACK_SPEC) as? TrackSpec
}
