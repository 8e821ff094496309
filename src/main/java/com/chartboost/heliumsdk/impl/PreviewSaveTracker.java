/*
 * Singleton Kotlin Function1 that sends the diy_theme_preview "save_click" event.
 * trackPreviewSaveClick invokes it through trackAllItems with keys enabled, so the spec carries
 * joined tab, category, title and key.
 */
package com.chartboost.heliumsdk.impl;

import com.bralerix.app.track.TrackSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PreviewSaveTracker extends Lambda implements Function1 {

    public static final PreviewSaveTracker INSTANCE;

    static {
        INSTANCE = new PreviewSaveTracker();
    }

    PreviewSaveTracker() {
        super(1);
    }

    public final void report(TrackSpec trackSpec) {
        TrackManager.INSTANCE.trackEvent("diy_theme_preview", "save_click", trackSpec);
    }

    @Override
    public Object invoke(Object object) {
        report((TrackSpec) object);

        return Unit.INSTANCE;
    }
}
