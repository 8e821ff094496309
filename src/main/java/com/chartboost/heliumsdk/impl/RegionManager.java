package com.chartboost.heliumsdk.impl;

/**
 * The keyboard's own input region (its search box): active while it takes the input.
 */
public final class RegionManager {
    private static final RegionManager INSTANCE = new RegionManager();

    public static RegionManager getInstance() {
        return INSTANCE;
    }

    /** Where the keys type: 1 the app's field, 2 the keyboard's own field. */
    public int getType() {
        return isActive() ? 2 : 1;
    }

    public boolean isActive() {
        return InputTargetManager.getInstance().getTarget().isInternal();
    }
}
