/*
 * Singleton Kotlin Function1 that sends the diy_theme_recheck_popup "add_click" event.
 * trackRecheckAddClick invokes it through trackAllItemsDefault, so the spec carries joined tab,
 * category and title but no key.
 */
package com.chartboost.heliumsdk.impl;

import com.bralerix.app.track.TrackSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RecheckAddTracker extends Lambda implements Function1 {

    public static final RecheckAddTracker INSTANCE;

    static {
        INSTANCE = new RecheckAddTracker();
    }

    RecheckAddTracker() {
        super(1);
    }

    public final void report(TrackSpec trackSpec) {
        TrackManager.INSTANCE.trackEvent("diy_theme_recheck_popup", "add_click", trackSpec);
    }

    @Override
    public Object invoke(Object object) {
        report((TrackSpec) object);

        return Unit.INSTANCE;
    }
}
