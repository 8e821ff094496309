package com.chartboost.heliumsdk.impl;

/**
 * Whether the parallax background may run: not on a device short of memory.
 */
public final class MemoryCheck {
    private MemoryCheck() {
    }

    public static boolean hasMemoryForParallax() {
        android.app.ActivityManager am = (android.app.ActivityManager) AppContextHolder.getInstance()
                .getContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        return am == null || !am.isLowRamDevice();
    }
}
