/*
 * Singleton Kotlin Function1 that sends the diy_theme_page "back_click" event with the spec it
 * receives. trackPageBackClick passes it through trackAllItemsDefault, so the spec carries joined
 * tab, category and title but never a key.
 */
package com.chartboost.heliumsdk.impl;

import com.bralerix.app.track.TrackSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BackTracker extends Lambda implements Function1 {

    public static final BackTracker INSTANCE;

    static {
        INSTANCE = new BackTracker();
    }

    BackTracker() {
        super(1);
    }

    public final void report(TrackSpec trackSpec) {
        TrackManager.INSTANCE.trackEvent("diy_theme_page", "back_click", trackSpec);
    }

    @Override
    public Object invoke(Object object) {
        report((TrackSpec) object);

        return Unit.INSTANCE;
    }
}
