package com.chartboost.heliumsdk.impl;

/**
 * The keyboard's own input region (its search box): active while it takes the input.
 */
public final class RegionManager {
    private static final RegionManager INSTANCE = new RegionManager();

    public static RegionManager getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return p94.e().h().a();
    }
}
