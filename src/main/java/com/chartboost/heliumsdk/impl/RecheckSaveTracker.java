/*
 * Singleton Kotlin Function1 that sends the diy_theme_recheck_popup "save_click" event.
 * trackRecheckSaveClick is the one recheck event that invokes it through trackAllItems with keys
 * enabled, so joined keys go along too.
 */
package com.chartboost.heliumsdk.impl;

import com.bralerix.app.track.TrackSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RecheckSaveTracker extends Lambda implements Function1 {

    public static final RecheckSaveTracker INSTANCE;

    static {
        INSTANCE = new RecheckSaveTracker();
    }

    RecheckSaveTracker() {
        super(1);
    }

    public final void report(TrackSpec trackSpec) {
        TrackManager.INSTANCE.trackEvent("diy_theme_recheck_popup", "save_click", trackSpec);
    }

    @Override
    public Object invoke(Object object) {
        report((TrackSpec) object);

        return Unit.INSTANCE;
    }
}
