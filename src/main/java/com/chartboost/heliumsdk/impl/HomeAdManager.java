package com.chartboost.heliumsdk.impl;

/**
 * Ad manager of the home screen. No ad network is built in (see README, stand-ins), so it loads
 * nothing; the subscription ({@link SubscriptionManager}) decides what is skipped and offered.
 */
public final class HomeAdManager {
    private static final HomeAdManager INSTANCE = new HomeAdManager();

    public static HomeAdManager getInstance() {
        return INSTANCE;
    }

    /** Initialises the home screen's ads. */
    public void init() {
    }

    /** Releases them. */
    public void release() {
    }

    /** Whether the splash ad is skipped (subscribers only). */
    public boolean l() {
        return SubscriptionManager.getInstance().isVip();
    }

    /** Whether the Vip tab offers the downloads button (subscribers only). */
    public boolean g() {
        return SubscriptionManager.getInstance().isVip();
    }
}
