/*
 * Per-call Kotlin Function1 built by trackPreviewOkClick, holding that call's spec and tab id.
 * When invoked, it puts the mapped tab name on the held spec, which is the object it receives, and
 * then sends the diy_theme_preview "ok_click" event.
 */
package com.chartboost.heliumsdk.impl;

import com.bralerix.app.track.TrackSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PreviewOkTracker extends Lambda implements Function1 {

    final TrackSpec spec;

    final int tabId;

    PreviewOkTracker(TrackSpec spec, int tabId) {
        super(1);

        this.spec = spec;
        this.tabId = tabId;
    }

    public final void report(TrackSpec trackSpec) {
        spec.putExtra("tab", TabIdMapper.INSTANCE.getTabName(tabId));

        TrackManager.INSTANCE.trackEvent("diy_theme_preview", "ok_click", trackSpec);
    }

    @Override
    public Object invoke(Object object) {
        report((TrackSpec) object);

        return Unit.INSTANCE;
    }
}
