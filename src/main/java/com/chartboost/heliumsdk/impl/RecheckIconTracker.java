/*
 * Singleton Kotlin Function1 that sends the diy_theme_recheck_popup "icon_click" event.
 * trackRecheckIconClick invokes it through trackAllItemsDefault, so the spec it receives has
 * joined tab, category and title but no key.
 */
package com.chartboost.heliumsdk.impl;

import com.bralerix.app.track.TrackSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RecheckIconTracker extends Lambda implements Function1 {

    public static final RecheckIconTracker INSTANCE;

    static {
        INSTANCE = new RecheckIconTracker();
    }

    RecheckIconTracker() {
        super(1);
    }

    public final void report(TrackSpec trackSpec) {
        TrackManager.INSTANCE.trackEvent("diy_theme_recheck_popup", "icon_click", trackSpec);
    }

    @Override
    public Object invoke(Object object) {
        report((TrackSpec) object);

        return Unit.INSTANCE;
    }
}
