/*
 * Singleton Kotlin Function1 that sends the diy_theme_unlock_page "apply_click" event.
 * trackUnlockPageApplyClick invokes it through trackSelectedItems once the unlock type, cost count
 * and joined picks for the selected tabs are on the spec.
 */
package com.chartboost.heliumsdk.impl;

import com.bralerix.app.track.TrackSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UnlockApplyTracker extends Lambda implements Function1 {

    public static final UnlockApplyTracker INSTANCE;

    static {
        INSTANCE = new UnlockApplyTracker();
    }

    UnlockApplyTracker() {
        super(1);
    }

    public final void report(TrackSpec trackSpec) {
        TrackManager.INSTANCE.trackEvent("diy_theme_unlock_page", "apply_click", trackSpec);
    }

    @Override
    public Object invoke(Object object) {
        report((TrackSpec) object);

        return Unit.INSTANCE;
    }
}
