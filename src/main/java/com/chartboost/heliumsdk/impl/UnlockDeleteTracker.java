/*
 * Per-call Kotlin Function1 built by trackUnlockPageDelete, holding its spec and unlock item. On
 * invoke it puts the item's tab name from TabIdMapper on the held spec, which is the object it
 * receives, and then sends the diy_theme_unlock_page "delete" event after category and title are
 * joined.
 */
package com.chartboost.heliumsdk.impl;

import com.quaberia.diy.theme.complete.model.DiyUnlockItem;
import com.bralerix.app.track.TrackSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UnlockDeleteTracker extends Lambda implements Function1 {

    final DiyUnlockItem item;

    final TrackSpec spec;

    UnlockDeleteTracker(TrackSpec trackSpec, DiyUnlockItem diyUnlockItem) {
        super(1);

        this.spec = trackSpec;
        this.item = diyUnlockItem;
    }

    public final void report(TrackSpec trackSpec) {
        spec.putExtra("tab", TabIdMapper.INSTANCE.getItemTabName(item));

        TrackManager.INSTANCE.trackEvent("diy_theme_unlock_page", "delete", trackSpec);
    }

    @Override
    public Object invoke(Object object) {
        report((TrackSpec) object);

        return Unit.INSTANCE;
    }
}
