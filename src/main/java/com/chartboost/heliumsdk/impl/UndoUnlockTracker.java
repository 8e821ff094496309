/*
 * Singleton Kotlin Function1 that sends the diy_theme_undo_page "unlock_click" event.
 * trackUndoPageUnlockClick invokes it through trackSelectedItems, with "cnt" from the stored
 * unlock count and joined picks for the given tab ids.
 */
package com.chartboost.heliumsdk.impl;

import com.bralerix.app.track.TrackSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UndoUnlockTracker extends Lambda implements Function1 {

    public static final UndoUnlockTracker INSTANCE;

    static {
        INSTANCE = new UndoUnlockTracker();
    }

    UndoUnlockTracker() {
        super(1);
    }

    public final void report(TrackSpec trackSpec) {
        TrackManager.INSTANCE.trackEvent("diy_theme_undo_page", "unlock_click", trackSpec);
    }

    @Override
    public Object invoke(Object object) {
        report((TrackSpec) object);

        return Unit.INSTANCE;
    }
}
