/*
 * Singleton Kotlin Function1 that sends the diy_theme_undo_page "show" event. trackUndoPageShow
 * invokes it through trackSelectedItems once "cnt", taken from the stored unlock count, and the
 * joined picks are on the spec.
 */
package com.chartboost.heliumsdk.impl;

import com.bralerix.app.track.TrackSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UndoShowTracker extends Lambda implements Function1 {

    public static final UndoShowTracker INSTANCE;

    static {
        INSTANCE = new UndoShowTracker();
    }

    UndoShowTracker() {
        super(1);
    }

    public final void report(TrackSpec trackSpec) {
        TrackManager.INSTANCE.trackEvent("diy_theme_undo_page", "show", trackSpec);
    }

    @Override
    public Object invoke(Object object) {
        report((TrackSpec) object);

        return Unit.INSTANCE;
    }
}
