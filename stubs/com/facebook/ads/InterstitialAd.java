package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Meta Audience Network's interstitial ad (the SDK is not served here; no ad service is
 * rebuilt): one ad for one placement, which loads and, once shown, is closed and spent.
 */
public class InterstitialAd {
    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        loaded = placementId != null && !placementId.isEmpty();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        boolean wasLoaded = loaded;
        loaded = false;
        return wasLoaded;
    }
}
