/*
 * Singleton Kotlin Function1 that sends the diy_theme_page "apply" event with the TrackSpec it
 * receives. trackPageApply hands it to trackAllItemsDefault, which invokes it once after joining
 * tab, category and title onto the spec.
 */
package com.chartboost.heliumsdk.impl;

import com.bralerix.app.track.TrackSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ApplyTracker extends Lambda implements Function1 {

    public static final ApplyTracker INSTANCE;

    static {
        INSTANCE = new ApplyTracker();
    }

    ApplyTracker() {
        super(1);
    }

    public final void report(TrackSpec trackSpec) {
        TrackManager.INSTANCE.trackEvent("diy_theme_page", "apply", trackSpec);
    }

    @Override
    public Object invoke(Object object) {
        report((TrackSpec) object);

        return Unit.INSTANCE;
    }
}
