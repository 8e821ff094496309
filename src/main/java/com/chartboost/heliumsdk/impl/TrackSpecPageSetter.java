package com.chartboost.heliumsdk.impl;

import android.content.Intent;

import com.bralerix.app.track.TrackSpec;

/**
 * Puts the page on a TrackSpec, and a TrackSpec on the Intent that opens the next page.
 */
public final class TrackSpecPageSetter {
    private TrackSpecPageSetter() {
    }

    public static TrackSpec apply(TrackSpec spec, String pageName) {
        spec.setPageName(pageName);
        return spec;
    }

    public static Intent attach(Intent intent, TrackSpec spec) {
        return TrackSpecs.putInIntent(intent, spec);
    }
}
