package com.bralerix.app.ad;

/**
 * Whether an ad may cover the app when it comes back to the front. While keyboard setup runs the
 * user goes to the system settings and back, and no ad covers the setup on return.
 */
public final class AdCoverManager {

    private static boolean setupRunning;

    private AdCoverManager() {
    }

    public static void onSetupStart() {
        setupRunning = true;
    }

    public static void onSetupFinish() {
        setupRunning = false;
    }

    public static boolean canCover() {
        return !setupRunning;
    }
}
