package com.chartboost.heliumsdk.impl;

import com.bralerix.app.track.TrackSpec;

/**
 * Sends a TrackSpec event: the page and action give the event name ("page_action"), the spec's
 * values its extras, handed to Analytics.
 */
public final class TrackManager {
    public static final TrackManager INSTANCE = new TrackManager();

    // How the current page was opened; nothing in the app sets another yet.
    private String openType = "";

    private TrackManager() {
    }

    public String getOpenType() {
        return openType;
    }

    public void trackEvent(String page, String action, TrackSpec spec) {
        Analytics.getInstance().logEvent(page + "_" + action, spec.toBundle(), 2);
    }
}
