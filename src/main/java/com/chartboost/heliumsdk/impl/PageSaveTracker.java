/*
 * Singleton Kotlin Function1 that sends the diy_theme_page "save_click" event. trackPageSaveClick
 * passes it to trackAllItems with keys enabled, so the spec it sends also holds the joined "key"
 * extra.
 */
package com.chartboost.heliumsdk.impl;

import com.bralerix.app.track.TrackSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PageSaveTracker extends Lambda implements Function1 {

    public static final PageSaveTracker INSTANCE;

    static {
        INSTANCE = new PageSaveTracker();
    }

    PageSaveTracker() {
        super(1);
    }

    public final void report(TrackSpec trackSpec) {
        TrackManager.INSTANCE.trackEvent("diy_theme_page", "save_click", trackSpec);
    }

    @Override
    public Object invoke(Object object) {
        report((TrackSpec) object);

        return Unit.INSTANCE;
    }
}
