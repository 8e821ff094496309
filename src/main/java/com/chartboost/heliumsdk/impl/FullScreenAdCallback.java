package com.chartboost.heliumsdk.impl;

/** What a shown full-screen ad tells its caller. */
public interface FullScreenAdCallback {
    void onAdShowed();

    void onAdClosed();

    void onAdFailedToShow(String message);
}
