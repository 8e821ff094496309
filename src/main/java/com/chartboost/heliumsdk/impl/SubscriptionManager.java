package com.chartboost.heliumsdk.impl;

import billing.PlayBillingStandIn;

/** Whether the user holds the VIP subscription, as the store's billing service answers. */
public final class SubscriptionManager {
    private static final SubscriptionManager INSTANCE = new SubscriptionManager();

    public static SubscriptionManager getInstance() {
        return INSTANCE;
    }

    public boolean isVip() {
        return PlayBillingStandIn.hasActiveSubscription();
    }
}
