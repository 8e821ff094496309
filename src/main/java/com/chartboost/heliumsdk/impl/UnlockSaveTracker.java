/*
 * Singleton Kotlin Function1 that sends the diy_theme_unlock_page "save_click" event.
 * trackUnlockPageSaveClick invokes it through trackSelectedItems once "cnt", given as an argument,
 * and the joined picks for the selected tabs are on the spec.
 */
package com.chartboost.heliumsdk.impl;

import com.bralerix.app.track.TrackSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UnlockSaveTracker extends Lambda implements Function1 {

    public static final UnlockSaveTracker INSTANCE;

    static {
        INSTANCE = new UnlockSaveTracker();
    }

    UnlockSaveTracker() {
        super(1);
    }

    public final void report(TrackSpec trackSpec) {
        TrackManager.INSTANCE.trackEvent("diy_theme_unlock_page", "save_click", trackSpec);
    }

    @Override
    public Object invoke(Object object) {
        report((TrackSpec) object);

        return Unit.INSTANCE;
    }
}
