/*
 * Creates a new com.facebook.ads InterstitialAd for the given context and placement id on each
 * call, and keeps no instance.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

public class InterstitialAdFactory {
    public InterstitialAd createInterstitialAd(Context context, String placementId) {
        return new InterstitialAd(context, placementId);
    }
}
