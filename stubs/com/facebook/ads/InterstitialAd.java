package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Meta Audience Network's interstitial ad (the SDK is not served here; no ad service is
 * rebuilt): one ad for one placement.
 */
public class InterstitialAd {
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
