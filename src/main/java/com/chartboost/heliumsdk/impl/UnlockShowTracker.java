/*
 * Per-call Kotlin Function1 built by trackUnlockPageShow. On invoke it puts the given tab string,
 * unmapped, on the held spec, which is the same object it receives, and then sends the
 * diy_theme_unlock_page "show" event.
 */
package com.chartboost.heliumsdk.impl;

import com.bralerix.app.track.TrackSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UnlockShowTracker extends Lambda implements Function1 {

    final TrackSpec spec;

    final String tab;

    UnlockShowTracker(TrackSpec spec, String tab) {
        super(1);

        this.spec = spec;
        this.tab = tab;
    }

    public final void report(TrackSpec trackSpec) {
        spec.putExtra("tab", tab);

        TrackManager.INSTANCE.trackEvent("diy_theme_unlock_page", "show", trackSpec);
    }

    @Override
    public Object invoke(Object object) {
        report((TrackSpec) object);

        return Unit.INSTANCE;
    }
}
